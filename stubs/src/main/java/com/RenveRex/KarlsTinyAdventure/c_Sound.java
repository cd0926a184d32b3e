package com.RenveRex.KarlsTinyAdventure;

// Stand-in for the Monkey engine's sound: the data file it was loaded from.
class c_Sound{
	String m_path;
}
