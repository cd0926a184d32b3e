/*
 * Checks that the state file keeps settings, badges and score tables across a restart, and that a
 * block with a bad checksum resets on its own.
 */
package com.RenveRex.KarlsTinyAdventure;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SaveTest{
	@Test
	void aNewStartShowsTheSameScoresAndSettings() throws Exception{
		c_MyApp t_app=Play.menu();
		// The sound button takes m_Set[5] to 2; 95 frames after the last death bring the game back
		// to the menu before the restart.
		Play.click(32,240);
		t_app.m_Badge[33]=true;
		GameOverTest.scoreAHundredAndDie(t_app);
		Play.frames(95);
		c_MyApp t_next=Play.restart();
		assertNotSame(t_app,t_next);
		assertEquals(2,t_next.m_Set[5]);
		assertEquals(64,t_next.m_Set[10]);
		assertTrue(t_next.m_Badge[33]);
		assertEquals(100,t_next.m_High[10]);
		assertEquals(100,t_next.m_High[40]);
	}

	@Test
	void aBlockWhoseChecksumFailsGoesBackToItsDefaults() throws Exception{
		c_MyApp t_app=Play.menu();
		t_app.m_Set[5]=3;
		t_app.m_Badge[1]=true;
		t_app.m_High[0]=500;
		t_app.m_High[25]=700;
		t_app.p_Save();
		String[] t_bit=bb_app.g_LoadState().split("\\|");
		// the settings' and the second table's checksums
		t_bit[25]="1";
		t_bit[76]="1";
		// split drops the trailing empty field, so the joined string gets its final bar back.
		bb_app.g_SaveState(String.join("|",t_bit)+"|");
		c_MyApp t_next=Play.restart();
		// With fields 25 and 76 broken only m_Set[5] goes back to 1; breaking 34 and 55 as well
		// also clears m_Badge[1] and m_High[0], while m_High[25] stays.
		assertEquals(1,t_next.m_Set[5]);
		assertTrue(t_next.m_Badge[1]);
		assertEquals(500,t_next.m_High[0]);
		assertEquals(700,t_next.m_High[25]);
		t_bit[34]="1";
		t_bit[55]="1";
		bb_app.g_SaveState(String.join("|",t_bit)+"|");
		t_next=Play.restart();
		assertFalse(t_next.m_Badge[1]);
		assertEquals(0,t_next.m_High[0]);
		assertEquals(700,t_next.m_High[25]);
	}
}
