/*
 * Draws a night-sky scene in three layers: a background stretched to the draw area, two tiled star
 * layers over it, and a moon bitmap on top. loadSprites must run first, because it decodes the
 * bitmaps and fills the star list that render and animate index into. Between frames, animate
 * scrolls the two star layers left at different speeds. The moon's destination square comes from
 * getMoonRect, which combines the offset, scale factor and big-moon flag.
 */
package com.fenrebex.deluxemoonpremium.wallpapers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fenrebex.deluxemoonpremium.R;

import java.util.ArrayList;

public class Renderer {
    private Context context;

    //these vars are for offset and scaling
    private boolean bigMoonImage = false;
    private int moonOffsetX = 0;
    private int moonOffsetY = 0;
    /**
     * With this 0.0 default, getMoonRect multiplies the size down to 0, so a factor must be set
     * before the moon shows.
     */
    private float mScaleFactor = 0.0f;

    private Bitmap mSceneBitmap = null;     //hold the screen
    private Bitmap moonPhaseImage = null;       //and the moon

    /**
     * List order is draw order: index 0 is painted first, so index 1 lies over it.
     */
    private ArrayList<TileLayer> starLayers = new ArrayList<TileLayer>();   //and the tiles!

    public Renderer(Context c){
        context = c;
    }
    public void loadSprites(){
        //load up the scene
        mSceneBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg);

        //load the moon image
        moonPhaseImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.mb66);

        //load the star layers
        Bitmap layer1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.stars1);
        TileLayer aLayer = new TileLayer(layer1);
        starLayers.add(aLayer);

        Bitmap layer2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.stars2);
        aLayer = new TileLayer(layer2);
        starLayers.add(aLayer);
    }
    public void setMoonImage(Bitmap mBitmap){
        if(moonPhaseImage != null){
            moonPhaseImage.recycle();
            moonPhaseImage = mBitmap;
        }
    }
    public void setMoonOffset(int x, int y){
        moonOffsetX = x;
        moonOffsetY = y;
    }
    public int getMoonOffsetX(){
        return moonOffsetX;
    }
    public int getMoonOffsetY(){ return moonOffsetY; }
    public void setScaleFactor(float factor){
        mScaleFactor = factor;
    }
    public float getScaleFactor(){
        return mScaleFactor;
    }
    public Rect getMoonRect(Rect drawArea){
        int viewWidth = drawArea.width();
        int viewHeight = drawArea.height();
        // Default side is 60% of the shorter edge, e.g. 1080x1920 gives 648.
        int size = (int)(Math.min(viewWidth, viewHeight)*0.6);
        if(mScaleFactor == 1.0) {
            // The 95% big-moon size applies only when the factor is exactly 1.0; any other factor
            // scales the 60% size instead, e.g. 0.5 turns 648 into 324.
            if (bigMoonImage) {
                size = (int) (Math.min(viewWidth, viewHeight) * 0.95);
            }
        } else
            //set the override scale factor
            size = (int) (size * mScaleFactor);

        // Centers the square, then shifts it by the offset: for 1080x1920 and size 648 with no
        // offset, left is 216, top is 636 and right is 863.
        return new Rect(moonOffsetX+(((viewWidth-size)/2)), moonOffsetY+(((viewHeight-size)/2)),
                        moonOffsetX+(((viewWidth-size)/2)) + size -1, moonOffsetY+(((viewHeight-size)/2)) + size -1);
    }
    public void setBigMoon(boolean big){
        bigMoonImage = big;
    }
    public void render(Canvas c, Rect drawArea){
        drawBg(c, drawArea);
        drawStars(c, drawArea);
        drawMoon(c, drawArea);
    }
    public void animate(){
        //shift the stars for a refreshed look
        starLayers.get(0).shiftLeft(1);
        // Moving two pixels per call against the first layer's one gives a parallax effect; both
        // indices rely on loadSprites having added two layers.
        starLayers.get(1).shiftLeft(2);
    }

    private void drawBg(Canvas c, Rect drawArea){
        //draw the scene
        Rect bRect = new Rect(0, 0, mSceneBitmap.getWidth(), mSceneBitmap.getHeight());
        // The whole bitmap is scaled into drawArea, so its aspect ratio is not kept.
        c.drawBitmap(mSceneBitmap, bRect, drawArea, null);
    }
    private void drawStars(Canvas c, Rect drawArea){
        for(int i=0; i<starLayers.size(); i++){
            //draw the TileLayer at index i
            starLayers.get(i).drawTiles(c, drawArea.width(), drawArea.height());
        }
    }
    private void drawMoon(Canvas c, Rect drawArea){
        if (moonPhaseImage != null) {
            int viewWidth = drawArea.width();
            int viewHeight = drawArea.height();
            int size = Math.min(viewWidth, viewHeight);
            if(bigMoonImage)
                size = Math.min(viewWidth, viewHeight);

            Rect bRect = new Rect(0, 0, moonPhaseImage.getWidth()-1, moonPhaseImage.getHeight()-1);

            // The bitmap is stretched into this square, so the moon's size and position come only
            // from getMoonRect.
            Rect tRect = getMoonRect(drawArea);


            c.drawBitmap(moonPhaseImage, bRect, tRect, null);
        }
    }
}
