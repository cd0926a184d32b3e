package com.RenveRex.KarlsTinyAdventure;

// Stand-in for Monkey's random numbers: a linear congruential sequence, one for each seed.
class bb_random{
	static int g_Seed=1234;
	public static float g_Rnd(){
		g_Seed=g_Seed*1664525+1013904223;
		return (g_Seed>>>8)/16777216.0f;
	}
	public static float g_Rnd2(float t_low,float t_high){
		return t_low+g_Rnd()*(t_high-t_low);
	}
	public static float g_Rnd3(float t_range){
		return g_Rnd()*t_range;
	}
}
