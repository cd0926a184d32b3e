/*
 * Follows the start-up: the loader's steps and the menu after them, the word list loader, and
 * Escape on the menu.
 */
package com.RenveRex.KarlsTinyAdventure;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StartTest{
	@Test
	void loaderRunsItsStepsThenTheMenuFollows() throws Exception{
		c_MyApp t_app=Play.start();
		assertEquals(640,bb_graphics.g_DeviceWidth());
		assertEquals(480,bb_graphics.g_DeviceHeight());
		assertEquals(1,t_app.m_J_Loader);
		// The loader counts one step a frame: at 24 images and effects are loaded, a frame later
		// it reads 0, and the next frame shows the menu.
		Play.frames(23);
		assertEquals(24,t_app.m_J_Loader);
		assertNotNull(t_app.m_img[3]);
		assertNotNull(t_app.m_sfx[5]);
		Play.frames(1);
		assertEquals(0,t_app.m_J_Loader);
		Play.frames(1);
		assertEquals(1,t_app.m_GameMode);
		// the menu queued its three game-type buttons
		int t_buttons=0;
		for(int t_i=0;t_i<t_app.m_sprtup;t_i+=15){
			if(t_app.m_sprt[t_i]==95){
				t_buttons++;
			}
		}
		assertTrue(t_buttons>=3);
	}

	@Test
	void theWordListLoaderKeepsEveryWordOfEachCall() throws Exception{
		c_MyApp t_app=Play.menu();
		// Each call adds 2048 to m_wlbyte rather than starting over.
		t_app.p_Loader_WordList();
		t_app.p_Loader_WordList();
		assertEquals(2*2048,t_app.m_wlbyte);
	}

	@Test
	void escapeInTheMenuEndsTheProgramWithNoMessage() throws Exception{
		Play.menu();
		bb_input.g_Keys[27]=true;
		// Ending the program shows here as a RuntimeException with an empty message.
		RuntimeException t_end=assertThrows(RuntimeException.class,()->Play.frames(1));
		assertEquals("",t_end.getMessage());
	}
}
