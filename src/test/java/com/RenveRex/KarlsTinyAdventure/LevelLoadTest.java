/*
 * Reads Survivor level one straight from levels.png and checks that every pixel became the right
 * cell in m_Grid.
 */
package com.RenveRex.KarlsTinyAdventure;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.util.Map;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;

class LevelLoadTest{
	// Each pixel's colour divided by 8, as red, green and blue, and the cell it gives.
	static final Map<Integer,Integer> g_cells=Map.of(0x1f0000,1,0x100000,2,0x1f1f00,3,0x001f00,10,0x001f1f,11,0x101000,12,0x001000,13,0x000c00,14,0x0c0c00,15,0x000010,6);

	@Test
	void survivorLevelOneHoldsTheCellsKeysAndStartOfItsFrame() throws Exception{
		c_MyApp t_app=Play.game(3);
		assertEquals(7,t_app.m_LevImg);
		BufferedImage t_levels=ImageIO.read(getClass().getResource("/data/levels.png"));
		int t_keys=0;
		for(int t_y=0;t_y<=23;t_y++){
			for(int t_x=0;t_x<=31;t_x++){
				// Level frames sit side by side, 32 pixels wide, so frame 7 starts at x 192.
				int t_p=t_levels.getRGB(6*32+t_x,t_y);
				// Each channel is divided by 8, so (255,0,0) gives 0x1f0000, which maps to cell 1.
				int t_c=(t_p>>16&255)/8<<16|(t_p>>8&255)/8<<8|(t_p&255)/8;
				// Each cell takes ten ints of m_Grid in rows of 64, its kind first.
				int t_cell=t_app.m_Grid[(t_y*64+t_x)*10];
				if(t_c==0x00001f){
					// This colour gives cell 5 when the cell below is floor, and 4 otherwise.
					assertEquals(t_app.p_isFloor(t_app.m_Grid[((t_y+1)*64+t_x)*10],1)==1 ? 5 : 4,t_cell);
				}else if(t_c==0x001010){
					assertEquals(0,t_cell);
					assertEquals(t_x,t_app.m_px);
					assertEquals(t_y,t_app.m_py);
				}else{
					assertEquals(g_cells.getOrDefault(t_c,0),t_cell,"cell "+t_x+","+t_y);
				}
				t_keys+=t_c==0x001f00 ? 1 : 0;
			}
		}
		assertEquals(2,t_keys);
		assertEquals(0,t_app.m_EndofGame);
	}
}
