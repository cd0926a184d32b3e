/*
 * Plays Adventure's first level to check keys, jumping, the door, falls, walls, crumbling floors
 * and conveyors.
 */
package com.RenveRex.KarlsTinyAdventure;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PlayTest{
	/**
	 * The kind of cell (x,y), the first of the ten ints each cell takes in m_Grid.
	 */
	static int cell(c_MyApp t_app,int t_x,int t_y){
		return t_app.m_Grid[(t_y*64+t_x)*10];
	}

	@Test
	void keysThenTheOpenDoorTurnAirIntoScoreAndLoadTheNextLevel() throws Exception{
		c_MyApp t_app=Play.game(2);
		assertTrue(Play.hold(39,100,()->t_app.m_Score==100));
		// The key was at (22,11) and is gone once taken.
		assertEquals(0,cell(t_app,22,11));
		assertEquals(0,t_app.m_d);
		// Holding Z while walking jumps the wall; the player is above row 10 on reaching cell 25.
		bb_input.g_Keys[90]=true;
		Play.hold(39,40,()->t_app.m_px==25);
		bb_input.g_Keys[90]=false;
		assertTrue(t_app.m_py<10);
		assertTrue(Play.hold(39,100,()->t_app.m_GameStage==3));
		// two keys, then the first 50 air turned into 100 points
		assertEquals(300,t_app.m_Score);
		assertEquals(1,t_app.m_d);
		int t_air=t_app.m_Air;
		int t_score=t_app.m_Score;
		Play.hold(0,200,()->t_app.m_Level==2);
		// The rest of the air turns into score: air 120 gives 100*((120+50)/50)=300 more.
		assertEquals(t_score+100*((t_air+50)/50),t_app.m_Score);
		Play.frames(2);
		assertEquals("(2) The Ladder of Hopelessness",t_app.m_LevName);
		assertEquals(14,t_app.m_px);
		assertEquals(2,cell(t_app,16,12));
	}

	@Test
	void aKeyIsTakenFromTheSameReachInATallWindow() throws Exception{
		c_MyApp t_app=Play.game(2);
		// A taller window changes the scale, yet the key must be taken where it is at 640x480.
		bb_graphics.g_Resize(480,800);
		Play.frames(30);
		assertTrue(Play.hold(39,100,()->t_app.m_Score==100));
		// within the reach of 640x480, under a cell from the key at 22
		assertTrue(t_app.m_px+t_app.m_pox>21.5f,""+(t_app.m_px+t_app.m_pox));
	}

	@Test
	void aWallBlocksTheWay() throws Exception{
		c_MyApp t_app=Play.game(2);
		// Walking right for 80 frames stops at the wall, within a quarter cell of cell 23.
		Play.hold(39,80,()->false);
		assertEquals(23,t_app.m_px);
		assertTrue(t_app.m_pox<=0.25f);
	}

	@Test
	void aFallOfMoreThanSixAndAHalfCellsKills() throws Exception{
		c_MyApp t_app=Play.game(2);
		// The drop into the pit on the left exceeds 6.5 cells and costs a life; the restart is at
		// (14,11).
		assertTrue(Play.hold(37,200,()->t_app.m_Lives==2));
		assertTrue(t_app.m_pFellDid>6.5f);
		Play.frames(3);
		assertEquals(14,t_app.m_px);
		assertEquals(11,t_app.m_py);
	}

	@Test
	void aCrumblingFloorWearsAwayUnderThePlayer() throws Exception{
		c_MyApp t_app=Play.game(2);
		// Standing on cell (16,12) for 8 frames wears it away; the player drops to row 13 without
		// dying.
		Play.hold(39,20,()->t_app.m_px==16 && t_app.m_pox>-0.1f);
		Play.frames(8);
		assertEquals(0,cell(t_app,16,12));
		Play.frames(10);
		assertEquals(13,t_app.m_py);
		assertEquals(3,t_app.m_Lives);
	}

	@Test
	void aConveyorPushesThePlayer() throws Exception{
		c_MyApp t_app=Play.game(2);
		// At cell 19 with no key held, the belt moves the player half a cell in 5 frames.
		Play.hold(39,40,()->t_app.m_px==19);
		float t_at=t_app.m_px+t_app.m_pox;
		Play.frames(5);
		assertEquals(t_at+0.5f,t_app.m_px+t_app.m_pox,0.01f);
	}
}
