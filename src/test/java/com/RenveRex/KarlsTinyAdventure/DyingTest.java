/*
 * Checks each way to lose a life: a kill block in Endless, an enemy in Survivor, the air running
 * out, and the last life ending the game.
 */
package com.RenveRex.KarlsTinyAdventure;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DyingTest{
	@Test
	void aKillBlockTakesALifeAndTheLevelReloads() throws Exception{
		c_MyApp t_app=Play.game(1);
		assertEquals(8,t_app.m_LevImg);
		// Walking left on Endless level one, frame 8, dies near cell 11 with m_pFellDid at zero,
		// so not by a fall; three frames on, the level restarts at cell 14.
		assertTrue(Play.hold(37,60,()->t_app.m_Lives==2));
		assertEquals(11,t_app.m_px,1);
		assertEquals(.0f,t_app.m_pFellDid);
		Play.frames(3);
		assertEquals(14,t_app.m_px);
		assertEquals(1,t_app.m_GameStage);
		assertEquals(0,t_app.m_EndofGame);
	}

	@Test
	void anEnemyKillsAndSurvivorEndsAtItsFirstDeath() throws Exception{
		c_MyApp t_app=Play.game(3);
		// Survivor starts with no lives, so its first death ends the game and m_Lives reaches -1;
		// Play.log catches the printed message.
		String t_log=Play.log(()->Play.hold(37,200,()->t_app.m_EndofGame==1));
		assertTrue(t_log.contains("Killed by ^v @ 11,8"),t_log);
		assertEquals(-1,t_app.m_Lives);
	}

	@Test
	void noAirLeftTakesALife() throws Exception{
		c_MyApp t_app=Play.game(2);
		// Standing still, the 3585 air lasts past frame 3500 but not 200 frames more; after the
		// death it is refilled.
		Play.frames(3500);
		assertEquals(3,t_app.m_Lives);
		assertTrue(Play.hold(0,200,()->t_app.m_Lives==2));
		Play.frames(3);
		assertEquals(3585,t_app.m_AirMax);
		assertTrue(t_app.m_Air>3500);
		assertEquals(14,t_app.m_px);
	}

	@Test
	void theLastLifeEndsTheGame() throws Exception{
		c_MyApp t_app=Play.game(2);
		Play.loseAllLives();
		// the third death, not an earlier one
		assertEquals(0,t_app.m_Lives);
		Play.frames(10);
		assertNull(bb_audio.g_ChanSound[28]);
		assertTrue(Play.text().contains("GAMEOVER"),Play.text());
	}
}
