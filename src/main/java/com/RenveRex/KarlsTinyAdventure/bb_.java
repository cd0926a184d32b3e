package com.RenveRex.KarlsTinyAdventure;

// The game's globals and its start.
class bb_{
	static float g_overscan;
	// c_MyApp works in a 640x480 screen of game units.
	static float g_rawscrw=640.0f;
	static float g_rawscrh=480.0f;
	static float g_jscrw;
	static float g_jscrh;
	static int g_HasMusic=1;
	static int g_DebugMode=0;
	static int g_iCadeControls=0;
	static int g_OnScreenControls=1;
	static int g_AccelerometerControls=1;
	// Adventure's level after the last is empty and ends the game with WELL DONE.
	static int g_MaxLevs=16;
	// p_CreditBox scrolls all but the last line, so a blank line closes the list.
	static String[] g_CreditText={"Karl's Tiny Adventure","by RenveRex","Music: Retro, Sheep Goes Left","Thanks for playing!",""};
	public static int bbMain(){
		(new c_MyApp()).m_MyApp_new();
		return 0;
	}
}
