package com.RenveRex.KarlsTinyAdventure;

import java.awt.image.BufferedImage;

// Stand-in for the Monkey engine's image: its frames and the handle they are drawn about.
class c_Image{
	BufferedImage[] m_frames;
	float m_handleX;
	float m_handleY;
}
