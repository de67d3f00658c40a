package com.fenrebex.deluxemoonpremium.wallpapers;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class TileLayer {
    private int hOffset = 0;
    public Bitmap starBitmap;       //holds the image
    private int mViewWidth;     //size of the last drawn view
    private int mViewHeight;

    public TileLayer(Bitmap bmp) {
        starBitmap = bmp;
    }

    public void shiftLeft(int amount) {
        // Java % keeps the sign, so the offset stays within one tile width. With width 100, -99
        // shifted by 2 becomes -1.
        hOffset = (hOffset-amount) % starBitmap.getWidth();
    }
    public void shiftRight(int amount) {
        hOffset = (hOffset+amount) % starBitmap.getWidth();
    }

    /**
     * Records the view size that drawLayer reads, so drawLayer must only run through here.
     */
    public void drawTiles(Canvas canvas, int width, int height) {
        // Inits the variables the other methods use, then draw the Layer as a sequence of vertical columns.
        mViewWidth  = width;
        mViewHeight = height;

        // Draw the repeating tiles horizontally, to fill the screen.
        int xPos = hOffset;
        int tileWidth = starBitmap.getWidth();
        if(xPos <= 0)
        {
            while(xPos < width){
                drawLayer(canvas, xPos);
                xPos += tileWidth;
            }
        }
        else{
            // A positive offset leaves a gap at the left edge, so start one tile earlier. Offset
            // 30 with width 100 draws at -70, 30, 130 and so on.
            xPos -= tileWidth;
            while( xPos < width ) {
                drawLayer(canvas, xPos);
                xPos += tileWidth;
            }
        }
    }


    
    void drawLayer( Canvas theCanvas, int tilePosX ){
        int leftPos = tilePosX;
        int topPos  = 0;
        int yPos    = topPos;
        int bottomPos = mViewHeight;
        int tileHeight  = starBitmap.getHeight();
    
        // Draw a vertical column of tiles.
        while(yPos < bottomPos) {
            theCanvas.drawBitmap(starBitmap, leftPos, yPos, null);
            yPos += tileHeight;
        }
    }
}
