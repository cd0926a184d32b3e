/*
 * Plays through levels with Play.finishLevel to reach Adventure's end and Endless level nine.
 */
package com.RenveRex.KarlsTinyAdventure;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class EndingsTest{
	@Test
	void adventurePastLevelSixteenIsCongratulationsAndWellDone() throws Exception{
		c_MyApp t_app=Play.game(2);
		// Adventure's frame number follows its level from 1 to 16; level 17 is named
		// Congratulations and ends the game.
		for(int t_level=1;t_level<=16;t_level++){
			assertEquals(t_level,t_app.m_LevImg);
			Play.finishLevel();
		}
		assertEquals("(17) Congratulations!",t_app.m_LevName);
		assertEquals(1,t_app.m_EndofGame);
		Play.frames(10);
		assertTrue(Play.text().contains("WELLDONE"),Play.text());
	}

	@Test
	void endlessLevelNineIsCentralCavernFromFrame64() throws Exception{
		// Endless level nine draws from frame 64, not frame 9.
		c_MyApp t_app=Play.game(1);
		for(int t_level=1;t_level<=8;t_level++){
			Play.finishLevel();
		}
		assertEquals("(9) Central Cavern",t_app.m_LevName);
		assertEquals(64,t_app.m_LevImg);
		assertEquals(2,t_app.m_h);
		assertEquals(0,t_app.m_EndofGame);
	}
}
