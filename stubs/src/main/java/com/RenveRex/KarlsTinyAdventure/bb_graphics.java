/*
 * Draws with Java2D into one RGB buffer that g_Resize replaces; colour and alpha are held as
 * floats, clamped and pushed to the Graphics2D on each change, and an image frame drawn under any
 * colour but white is multiplied by it and cached by frame and colour, the cache emptied once it
 * passes 4096 entries.
 */
package com.RenveRex.KarlsTinyAdventure;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

// Stand-in for Monkey's graphics module, drawing with Java2D into the buffer that the host's
// window shows. Colour and alpha apply to shapes and images alike: an image is tinted.
class bb_graphics{
	static BufferedImage g_buffer;
	static Graphics2D g_g2;
	static float g_R=255.0f;
	static float g_G=255.0f;
	static float g_B=255.0f;
	static float g_A=1.0f;
	static HashMap<Map.Entry<BufferedImage,Integer>,BufferedImage> g_tinted=new HashMap<>();
	static{
		g_Resize(640,480);
	}
	// The host calls this when the window's drawable area changes size.
	static void g_Resize(int t_w,int t_h){
		g_buffer=new BufferedImage(Math.max(1,t_w),Math.max(1,t_h),BufferedImage.TYPE_INT_RGB);
		g_g2=g_buffer.createGraphics();
		g_Apply();
	}
	static void g_Apply(){
		g_g2.setColor(new Color(g_Byte(g_R),g_Byte(g_G),g_Byte(g_B)));
		g_g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,Math.max(0.0f,Math.min(1.0f,g_A))));
	}
	static int g_Byte(float t_v){
		return (int)Math.max(0.0f,Math.min(255.0f,t_v));
	}
	public static int g_DeviceWidth(){
		return g_buffer.getWidth();
	}
	public static int g_DeviceHeight(){
		return g_buffer.getHeight();
	}
	public static c_Image g_LoadImage2(String t_path,int t_frameW,int t_frameH,int t_frames,int t_flags){
		BufferedImage t_src;
		try(InputStream t_in=bb_graphics.class.getResourceAsStream("/data/"+t_path)){
			if(t_in==null){
				return null;
			}
			t_src=ImageIO.read(t_in);
		}catch(Exception t_e){
			return null;
		}
		BufferedImage t_argb=new BufferedImage(t_src.getWidth(),t_src.getHeight(),BufferedImage.TYPE_INT_ARGB);
		t_argb.createGraphics().drawImage(t_src,0,0,null);
		c_Image t_img=new c_Image();
		int t_cols=Math.max(1,t_argb.getWidth()/t_frameW);
		t_img.m_frames=new BufferedImage[t_frames];
		// Frames are taken left to right, then row by row.
		for(int t_f=0;t_f<t_frames;t_f++){
			int t_x=(t_f%t_cols)*t_frameW;
			int t_y=(t_f/t_cols)*t_frameH;
			if(t_x+t_frameW<=t_argb.getWidth() && t_y+t_frameH<=t_argb.getHeight()){
				t_img.m_frames[t_f]=t_argb.getSubimage(t_x,t_y,t_frameW,t_frameH);
			}
		}
		if((t_flags&1)!=0){
			t_img.m_handleX=t_frameW/2.0f;
			t_img.m_handleY=t_frameH/2.0f;
		}
		return t_img;
	}
	public static int g_Cls(float t_r,float t_g,float t_b){
		g_g2.setComposite(AlphaComposite.Src);
		g_g2.setColor(new Color(g_Byte(t_r),g_Byte(t_g),g_Byte(t_b)));
		g_g2.fillRect(0,0,g_buffer.getWidth(),g_buffer.getHeight());
		g_Apply();
		return 0;
	}
	public static int g_SetColor(float t_r,float t_g,float t_b){
		g_R=t_r;
		g_G=t_g;
		g_B=t_b;
		g_Apply();
		return 0;
	}
	public static int g_SetAlpha(float t_a){
		g_A=t_a;
		g_Apply();
		return 0;
	}
	public static int g_DrawRect(float t_x,float t_y,float t_w,float t_h){
		g_g2.fill(new Rectangle2D.Float(t_x,t_y,t_w,t_h));
		return 0;
	}
	public static int g_DrawEllipse(float t_x,float t_y,float t_rx,float t_ry){
		g_g2.fill(new Ellipse2D.Float(t_x-t_rx,t_y-t_ry,t_rx*2.0f,t_ry*2.0f));
		return 0;
	}
	public static int g_DrawLine(float t_x1,float t_y1,float t_x2,float t_y2){
		g_g2.draw(new Line2D.Float(t_x1,t_y1,t_x2,t_y2));
		return 0;
	}
	public static int g_DrawImage(c_Image t_img,float t_x,float t_y,int t_frame){
		return g_DrawImage2(t_img,t_x,t_y,.0f,1.0f,1.0f,t_frame);
	}
	// Turns about the handle, positive degrees counter-clockwise on screen; a negative scale mirrors.
	public static int g_DrawImage2(c_Image t_img,float t_x,float t_y,float t_rot,float t_sx,float t_sy,int t_frame){
		// A null image draws nothing in this stub, where Monkey's DrawImage fails on a null image.
		if(t_img==null || t_frame<0 || t_frame>=t_img.m_frames.length || t_img.m_frames[t_frame]==null){
			return 0;
		}
		AffineTransform t_at=new AffineTransform();
		t_at.translate(t_x,t_y);
		t_at.rotate(-Math.toRadians(t_rot));
		t_at.scale(t_sx,t_sy);
		t_at.translate(-t_img.m_handleX,-t_img.m_handleY);
		g_g2.drawImage(g_Tint(t_img.m_frames[t_frame]),t_at,null);
		return 0;
	}
	// The frame multiplied by the current colour, kept for reuse.
	static BufferedImage g_Tint(BufferedImage t_frame){
		int t_rgb=g_Byte(g_R)<<16|g_Byte(g_G)<<8|g_Byte(g_B);
		if(t_rgb==0xffffff){
			return t_frame;
		}
		Map.Entry<BufferedImage,Integer> t_key=Map.entry(t_frame,t_rgb);
		BufferedImage t_out=g_tinted.get(t_key);
		if(t_out==null){
			if(g_tinted.size()>4096){
				g_tinted.clear();
			}
			int t_w=t_frame.getWidth();
			int t_h=t_frame.getHeight();
			int[] t_px=t_frame.getRGB(0,0,t_w,t_h,null,0,t_w);
			for(int t_i=0;t_i<t_px.length;t_i++){
				int t_p=t_px[t_i];
				int t_r=(t_p>>16&255)*(t_rgb>>16&255)/255;
				int t_g=(t_p>>8&255)*(t_rgb>>8&255)/255;
				int t_b=(t_p&255)*(t_rgb&255)/255;
				t_px[t_i]=(t_p&0xff000000)|t_r<<16|t_g<<8|t_b;
			}
			t_out=new BufferedImage(t_w,t_h,BufferedImage.TYPE_INT_ARGB);
			t_out.setRGB(0,0,t_w,t_h,t_px,0,t_w);
			g_tinted.put(t_key,t_out);
		}
		return t_out;
	}
	// Gives the ARGB ints of what is drawn.
	public static int g_ReadPixels(int[] t_px,int t_x,int t_y,int t_w,int t_h,int t_offset,int t_pitch){
		if(t_pitch==0){
			t_pitch=t_w;
		}
		for(int t_row=0;t_row<t_h;t_row++){
			for(int t_i=0;t_i<t_w;t_i++){
				int t_bx=t_x+t_i;
				int t_by=t_y+t_row;
				if(t_bx>=0 && t_by>=0 && t_bx<g_buffer.getWidth() && t_by<g_buffer.getHeight()){
					t_px[t_offset+t_row*t_pitch+t_i]=g_buffer.getRGB(t_bx,t_by);
				}
			}
		}
		return 0;
	}
}
