package com.RenveRex.KarlsTinyAdventure;

// Stand-in for Monkey's standard math functions.
class bb_math{
	public static int g_Abs(int t_x){
		return t_x<0 ? -t_x : t_x;
	}
	public static float g_Abs2(float t_x){
		return t_x<0 ? -t_x : t_x;
	}
}
