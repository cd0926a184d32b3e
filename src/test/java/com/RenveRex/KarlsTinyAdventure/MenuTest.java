/*
 * Works the menu by clicks and keys: choosing and starting a game type, the sound button, the
 * score lists, the portrait layout and the credits.
 */
package com.RenveRex.KarlsTinyAdventure;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class MenuTest{
	@ParameterizedTest
	@CsvSource({"1,0.2","2,0.4","3,0.6"})
	void clickingATypeButtonStartsThatType(int t_type,float t_x) throws Exception{
		c_MyApp t_app=Play.menu();
		assertEquals(0,t_app.m_MenuIn);
		// The three type buttons sit at 20, 40 and 60 per cent across and 70 per cent down,
		// whatever the window's size.
		Play.click(bb_.g_jscrw*t_x,bb_.g_jscrh*0.7f);
		assertEquals(10,t_app.m_GameMode);
		assertEquals(t_type,t_app.m_GameType);
	}

	@Test
	void keysMoveTheChoiceAndAFireKeyStartsIt() throws Exception{
		c_MyApp t_app=Play.menu();
		// Down chooses type 3 and right keeps it; left then up twice end on type 1; none of these
		// starts a game until Enter, key 13.
		Play.tap(40);
		Play.tap(39);
		assertEquals(3,t_app.m_GameType);
		Play.tap(37);
		Play.tap(38);
		Play.tap(38);
		assertEquals(1,t_app.m_GameType);
		assertEquals(1,t_app.m_GameMode);
		Play.tap(13);
		assertEquals(10,t_app.m_GameMode);
		assertEquals("(1) Endless Nights",t_app.m_LevName);
	}

	@Test
	void theSoundButtonCyclesItsModeAndShowsItsFrame() throws Exception{
		c_MyApp t_app=Play.menu();
		for(int t_mode:new int[]{2,3,0,1}){
			Play.click(32,240);
			assertEquals(t_mode,t_app.m_Set[5]);
			// the frame beside the button
			int t_frame=-1;
			// The queue holds 15 floats per entry, its image first and its frame seventh; the
			// sound button's frame is the entry for image 97 with 52 as its second value.
			for(int t_i=0;t_i<t_app.m_sprtup;t_i+=15){
				if(t_app.m_sprt[t_i]==97 && t_app.m_sprt[t_i+1]==52){
					t_frame=(int)t_app.m_sprt[t_i+6];
				}
			}
			// Modes 1 to 3 show frames 8 to 10; mode 0 shows none.
			assertEquals(t_mode>0 ? t_mode+7 : -1,t_frame);
		}
	}

	@Test
	void theListsShowTheChosenTypesScores() throws Exception{
		c_MyApp t_app=Play.menu();
		t_app.m_High[0]=900;
		t_app.m_High[10]=300;
		t_app.m_High[11]=200;
		t_app.m_High[40]=250;
		Play.frames(1);
		// Play.text joins the queued glyphs, so type 2's Top list reads 300, 200 then zeros, and
		// up switches to type 1's list from m_High[0].
		assertTrue(Play.text().contains("Top10300200000"),Play.text());
		assertTrue(Play.text().contains("Last10250000"),Play.text());
		Play.tap(38);
		assertTrue(Play.text().contains("Top10900000"),Play.text());
	}

	@Test
	void aWindowTallerThanWideGivesThePortraitLayout() throws Exception{
		c_MyApp t_app=Play.menu();
		// A 480 by 640 window sets m_Orientation to 0 and puts type 3's button at 30 per cent
		// across and 85 per cent down.
		bb_graphics.g_Resize(480,640);
		Play.frames(60);
		assertEquals(0,t_app.m_Orientation);
		Play.click(bb_.g_jscrw*0.3f,bb_.g_jscrh*0.85f);
		assertEquals(10,t_app.m_GameMode);
		assertEquals(3,t_app.m_GameType);
	}

	@Test
	void theCreditsOpenScrollAndCloseByClickOrEscape() throws Exception{
		c_MyApp t_app=Play.menu();
		// The credits button sits 70 by 40 units in from the bottom right corner.
		Play.click(bb_.g_jscrw-70,bb_.g_jscrh-40);
		assertEquals(1,t_app.m_CreditsOn);
		Play.frames(60);
		assertEquals(30,t_app.m_CreditsIn);
		assertTrue(t_app.m_credscrA<0 || t_app.m_credscrB>0);
		assertTrue(Play.text().contains("byRenveRex"),Play.text());
		assertTrue(Play.text().contains("640"),Play.text());
		// A click at the centre closes the credits; Escape closes them too without leaving the
		// menu, unlike Escape on the menu itself.
		Play.click(320,240);
		assertEquals(0,t_app.m_CreditsOn);
		Play.click(bb_.g_jscrw-70,bb_.g_jscrh-40);
		Play.tap(27);
		assertEquals(0,t_app.m_CreditsOn);
		assertEquals(1,t_app.m_GameMode);
	}
}
