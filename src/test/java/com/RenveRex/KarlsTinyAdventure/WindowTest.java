/*
 * Checks what suspend and resume do, how a resize picks the image tier and the scale, and what
 * debug mode shows and prints.
 */
package com.RenveRex.KarlsTinyAdventure;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class WindowTest{
	@Test
	void suspendSavesAndPausesAndResumeOpensThePauseMenu() throws Exception{
		c_MyApp t_app=Play.game(2);
		Play.frames(5);
		t_app.p_OnSuspend();
		// Suspended, the game drops to 5 updates a second, pauses and saves; resumed, it goes back
		// to 60 and the pause menu is open with m_PausedIn at 240.
		assertEquals(5,bb_app.g_UpdateRate);
		assertEquals(1,t_app.m_Paused);
		assertTrue(bb_app.g_LoadState().startsWith("0|0|0|0|0|1|"),bb_app.g_LoadState());
		t_app.p_OnResume();
		assertEquals(60,bb_app.g_UpdateRate);
		Play.frames(5);
		assertEquals(1,t_app.m_Paused);
		assertEquals(1,t_app.m_PausedMove);
		assertEquals(240,t_app.m_PausedIn);
	}

	@Test
	void resizingReloadsTheTierThatFitsAndScalesThePicture() throws Exception{
		c_MyApp t_app=Play.menu();
		// Each size with the tier it should load: 1000x800 gives 2, 1600x1300 gives 4, 620x460
		// gives 1; tier n images are n times the widths of tier 1.
		int[][] t_sizes={{1000,800,2},{1600,1300,4},{620,460,1}};
		for(int[] t_size:t_sizes){
			bb_graphics.g_Resize(t_size[0],t_size[1]);
			Play.frames(30);
			assertEquals(t_size[2],t_app.m_J_Retina);
			assertEquals(32*t_size[2],t_app.m_img[97].m_frames[0].getWidth());
			assertEquals(16*t_size[2],t_app.m_img[2].m_frames[0].getWidth());
			// The scale leaves 64 units of margin and takes the larger ratio: 1000x800 gives
			// max(936/640,736/480), about 1.533.
			assertEquals(Math.max((t_size[0]-64)/640.0f,(t_size[1]-64)/480.0f),t_app.m_scaleX,1e-5);
			assertEquals(t_app.m_scaleX,t_app.m_scaleY);
		}
	}

	@Test
	void debugShowsTheFrameRateAndScaleAndLogsTheSavedState() throws Exception{
		c_MyApp t_app=Play.menu();
		bb_.g_DebugMode=1;
		Play.frames(1);
		// At 640x480 the scale is max(576/640,416/480)=0.9 for both axes, so debug shows 0.9,0.9.
		assertTrue(Play.text().contains(":0.9,0.9"),Play.text());
		t_app.p_Save();
		// A new start in debug mode prints the saved state first.
		String t_log=Play.log(()->bb_host.g_Start());
		assertTrue(t_log.startsWith(bb_app.g_LoadState()),t_log);
	}
}
