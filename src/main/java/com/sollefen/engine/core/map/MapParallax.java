/*
 * Describes a parallax background as a grid of image pixels that follows the camera at a derived
 * rate. Callers set the pixel size first, either directly or from a resource. They then set the
 * parallax size in pixels, which is multiplied by that pixel size, and the level size, which also
 * bounds the camera. setUpRate must run after these to derive the scroll rates. Each added
 * PixelParallax is linked back to this map and placed by its grid position.
 */
package com.sollefen.engine.core.map;

import android.graphics.Bitmap;

import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.list.ListSpritePhysics;
import com.sollefen.engine.res.ImageResources;
import com.sollefen.engine.sprite.PixelParallax;
import com.sollefen.engine.sprite.SpritePhysics;

public class MapParallax {

    private float pixelWidth;
    private float pixelHeight;
    private float sizeLevelx;
    private float sizeLevely;
    private float parallaxWidth;
    private float parallaxHeight;
    private float ratex;
    private float ratey;
    private ListSpritePhysics listPixel;


    public MapParallax(int sizePixels){
        listPixel=new ListSpritePhysics(sizePixels);
    }

    public void add(ImageResources resource, int numberXpixel,int numbrYpixel){
        PixelParallax pixelParallax= new PixelParallax(resource);
        pixelParallax.setMapParallax(this);
        pixelParallax.setPositionFromIJ(numberXpixel, numbrYpixel);
        this.listPixel.add(pixelParallax);
    }

    public void setSizePixel(int widthPixel,int heightPixel){
        this.pixelWidth=widthPixel;
        this.pixelHeight=heightPixel;
    }

    /**
     * Depends on pixelWidth and pixelHeight, so setSizePixel must run first. For example, 30
     * pixels of width 40 give a parallax width of 1200.
     */
    public void setSizeParallaxFromPixel(int totalPixelX,int totalPixelY){
        this.parallaxWidth=totalPixelX*pixelWidth;
        this.parallaxHeight=totalPixelY*pixelHeight;
    }


    public void setSizeLevel(float sizeX,float sizeY){
        this.sizeLevelx=sizeX;
        this.sizeLevely=sizeY;

        // Sets the camera's maximum position to the level size.
        SpritePhysics.getObjectsManager().getCamera().setMaxConstrains(this.sizeLevelx, this.sizeLevely);
    }

    /**
     * Gives the fraction of camera travel the parallax follows. A level 2000 wide with a parallax
     * 1200 wide and an 800 viewport gives (2000-1200)/(2000-800) = 0.667. A level exactly one
     * viewport wide divides by zero and yields an infinite or NaN rate.
     */
    public void setUpRate(){
        this.ratex=(this.sizeLevelx-this.parallaxWidth)/(this.sizeLevelx-Screen.PORTVIEW_WIDTH);
        this.ratey=(this.sizeLevely-this.parallaxHeight)/(this.sizeLevely-Screen.PORTVIEW_HEIGHT);
    }

    public float getRatex() {
        return ratex;
    }

    public float getRatey() {
        return ratey;
    }

    public void setRatey(float ratey) {
        this.ratey = ratey;
    }

    public float getPixelWidth() {
        return pixelWidth;
    }

    public float getPixelHeight() {
        return pixelHeight;
    }

    public SpritePhysics getPixel(int position){
        return listPixel.getItem(position);
    }

    /**
     * Reads the length of the backing list, whereas reset walks listPixel.length entries.
     */
    public int getSize(){
        return listPixel.list.length;
    }

    public float getSizeLevelx() {
        return sizeLevelx;
    }

    public float getSizeLevely() {
        return sizeLevely;
    }

    public void reset(){
        // The cast holds for items added through add, which inserts only PixelParallax objects.
        for (int i=0;i<listPixel.length;i++){
            PixelParallax pixelParallax=(PixelParallax) listPixel.getItem(i);
            pixelParallax.resetToMapPos();
        }
    }

    public void setSizePixelFromResource(ImageResources resource){
        // The pixel size is taken from the resource's first bitmap.
        Bitmap bitmap=resource.image_png_bitmaps[0];
        this.setSizePixel(bitmap.getWidth(),bitmap.getHeight());

    }


}
