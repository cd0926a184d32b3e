/*
 * Opens the pause menu with Escape or the button at (16,16) and works its choices by keys and
 * clicks.
 */
package com.RenveRex.KarlsTinyAdventure;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PauseTest{
	static c_MyApp paused() throws Exception{
		c_MyApp t_app=Play.game(2);
		Play.tap(27);
		assertEquals(1,t_app.m_Paused);
		Play.frames(20);
		// Within 20 frames m_PausedIn reaches about 240.
		assertEquals(240,t_app.m_PausedIn,24);
		return t_app;
	}

	@Test
	void keysResumeQuitAndSetTheSound() throws Exception{
		c_MyApp t_app=paused();
		Play.tap(27);
		Play.frames(20);
		assertEquals(0,t_app.m_Paused);
		t_app=paused();
		// Z takes the chosen item: resume at first, the sound after one right, and quit after two
		// lefts from the sound.
		Play.tap(90);
		Play.frames(20);
		assertEquals(0,t_app.m_Paused);
		t_app=paused();
		Play.tap(39);
		Play.tap(90);
		assertEquals(2,t_app.m_Set[5]);
		Play.tap(37);
		Play.tap(37);
		Play.tap(90);
		assertEquals(1,t_app.m_EndofGame);
		assertEquals(0,t_app.m_Paused);
	}

	@Test
	void buttonsPauseResumeQuitSetTheSoundAndSwitchControls() throws Exception{
		c_MyApp t_app=Play.game(2);
		Play.click(16,16);
		assertEquals(1,t_app.m_Paused);
		Play.frames(20);
		// Clicks are placed by m_PausedIn: resume at it, the sound and quit 64 above at x 460 and
		// 180; (320,100) sets m_Set[13] to 1.
		Play.click(320,100);
		assertEquals(1,t_app.m_Set[13]);
		Play.click(460,t_app.m_PausedIn-64);
		assertEquals(2,t_app.m_Set[5]);
		Play.click(320,t_app.m_PausedIn);
		Play.frames(20);
		assertEquals(0,t_app.m_Paused);
		Play.click(16,16);
		Play.frames(20);
		Play.click(180,t_app.m_PausedIn-64);
		assertEquals(1,t_app.m_EndofGame);
	}
}
