/*
 * Drives the on-screen pad, drags and pinches in the pause menu, the tilt calibration and iCade
 * key characters through Play, then reads the results from c_MyApp's fields. Touches are given in
 * game units of the 640x480 screen, so (96,416) is near the bottom left and (600,392) near the
 * bottom right.
 */
package com.RenveRex.KarlsTinyAdventure;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ControlsTest{
	/**
	 * The player's x in cells: the whole cell m_px plus the part-cell m_pox.
	 */
	static float at(c_MyApp t_app){
		return t_app.m_px+t_app.m_pox;
	}

	@Test
	void thePadMovesAndJumpsThenWhilePausedDragsAndPinches() throws Exception{
		c_MyApp t_app=Play.game(2);
		float t_start=at(t_app);
		Play.touch(0,64+32,480-64);
		Play.frames(5);
		assertTrue(at(t_app)>t_start+0.5f);
		Play.touch(0,640-(64-24),480-64-24);
		Play.frames(3);
		assertTrue(t_app.m_pjump>0);
		// Lets the mouse go, or the jump touch would still be held down when the pause opens.
		bb_input.g_MDown=0;
		Play.tap(27);
		Play.frames(20);
		// Dragging touch 0 from x 64 to 200 in steps of 8 ends with m_Set[10] at the last x, 200.
		for(int t_x=64;t_x<=200;t_x+=8){
			Play.touch(0,t_x,480-64);
			Play.frames(1);
		}
		assertEquals(200,t_app.m_Set[10]);
		assertEquals(64,t_app.m_Set[11]);
		// Touch 1 is a second finger; widening it from 392 to 432 moves m_Set[12] from 12 to 14
		// and leaves m_Set[10] alone.
		Play.touch(1,360,480-64);
		Play.frames(1);
		Play.touch(1,392,480-64);
		Play.frames(1);
		assertEquals(12,t_app.m_Set[12]);
		Play.touch(1,432,480-64);
		Play.frames(1);
		assertEquals(14,t_app.m_Set[12]);
		assertEquals(200,t_app.m_Set[10]);
	}

	@Test
	void layoutOneGivesTheOtherPad() throws Exception{
		c_MyApp t_app=Play.game(2);
		// With m_Set[13] at 1 the pad is swapped: a touch at the bottom right walks right and one
		// at the bottom left walks left.
		t_app.m_Set[13]=1;
		float t_start=at(t_app);
		Play.touch(0,640-(64-32),480-64);
		Play.frames(5);
		assertTrue(at(t_app)>t_start+0.5f);
		Play.touch(0,64-32,480-64);
		Play.frames(10);
		assertTrue(at(t_app)<t_start+0.5f);
	}

	@Test
	void calibratingMakesTheCurrentTiltLevel() throws Exception{
		c_MyApp t_app=Play.menu();
		bb_input.g_AX=.3f;
		bb_input.g_AY=-.2f;
		Play.frames(30);
		assertEquals(.3f,t_app.m_J_AXU,1e-6);
		// The click at the bottom left corner takes the current tilt as level, so m_J_AXU and
		// m_J_AYU drop to zero.
		Play.click(24,480-24);
		Play.frames(30);
		assertEquals(.3f,t_app.m_J_AX_Level);
		assertEquals(-.2f,t_app.m_J_AY_Level);
		assertEquals(.0f,t_app.m_J_AXU,1e-6);
		assertEquals(.0f,t_app.m_J_AYU,1e-6);
	}

	@Test
	void iCadeCharactersPressAndReleaseButtons() throws Exception{
		c_MyApp t_app=Play.game(2);
		bb_.g_iCadeControls=1;
		// 'd' holds m_but[5] at 2 and walks right past cell 15; 'C' lets it go and 'w' presses
		// m_but[0], whose jump starts a frame later; 'e' lets m_but[0] go.
		bb_input.g_Type('d');
		Play.frames(10);
		assertEquals(2,t_app.m_but[5]);
		assertTrue(at(t_app)>15);
		bb_input.g_Type('C');
		bb_input.g_Type('w');
		Play.frames(1);
		assertEquals(0,t_app.m_but[5]);
		assertEquals(2,t_app.m_but[0]);
		Play.frames(1);
		assertTrue(t_app.m_pjump>0);
		bb_input.g_Type('e');
		Play.frames(1);
		assertEquals(0,t_app.m_but[0]);
	}
}
