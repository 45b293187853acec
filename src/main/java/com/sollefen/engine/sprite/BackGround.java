/*
 * Scene background sprite that draws a theme bitmap, a grid of parallax pixels and optional
 * box-parallax emitters, and moves the parallax on each update. The constructor builds everything
 * from a BackGroundTheme and registers the object as the background of the engine's draw manager.
 * upDate advances only the first parallax pixel and snaps all others to it, draw layers the pieces
 * from back to front, and free releases the bitmap.
 */
package com.sollefen.engine.sprite;

import android.graphics.Canvas;
import android.graphics.Color;

import com.sollefen.engine.core.Engine;
import com.sollefen.engine.core.collision.Collision;
import com.sollefen.engine.core.draw.DrawManager;
import com.sollefen.engine.core.draw.Tile;
import com.sollefen.engine.core.map.MapParallax;
import com.sollefen.engine.core.objects.ObjectsManager;
import com.sollefen.engine.res.BackGroundTheme;

public class BackGround extends SpritePhysics {
    /**
     * Compared against each emitter item's getLayer in draw: LAYER_BACK items are painted behind
     * the parallax, LAYER_FRONT items above it.
     */
    public static final int LAYER_BACK = 1, LAYER_FRONT = 2;
    private Tile backGround;
    private MapParallax parallax;
    private String theme;
    private DrawManager drawManager;
    private BoxParallax boxparallax;

    public BackGround(BackGroundTheme theme) {
        Engine engine = getObjectsManager().getEngine();
        backGround = new Tile(theme.getBackground());
        setTheme(theme.getTheme());
        // The bitmap is anchored at the top-left origin and is not moved again anywhere in this
        // class.
        backGround.setXleftYtop(0, 0);
        parallax = theme.getParallax();
        engine.getDrawManager().setBackGround(this);
    }

    public static BackGround backGroundFactory(String themeName) {
        BackGroundTheme backgroundtheme = new BackGroundTheme(themeName);
        return new BackGround(backgroundtheme);
    }

    /**
     * This override, collisionSpritePhysicsResponse, updatePhysics and setUpCollision stay empty,
     * so the background neither reacts to collisions nor sets up a collision manager.
     */
    @Override
    public void collisionSurfaceResponse(Collision collisioninfoupdate) {
    }

    @Override
    public void collisionSpritePhysicsResponse(Collision collisioninfoupdate) {
    }

    @Override
    public void upDate() {
        // Only pixel 0 runs physics; every other pixel is placed rigidly relative to it, so the
        // grid moves as one piece.
        if (parallax != null) {
            parallax.getPixel(0).updatePhysics();
            for (int i = 1; i < parallax.getSize(); i++) {
                // Grid offset of pixel i from pixel 0; e.g. pixel 0 at map_i 1 and pixel i at
                // map_i 3 with a pixel width of 10 give x = x0 + 2*10 - 1 = x0 + 19.
                int _i = parallax.getPixel(i).map_i - parallax.getPixel(0).map_i;
                int _j = parallax.getPixel(i).map_j - parallax.getPixel(0).map_j;
                parallax.getPixel(i).particle.r[0] = parallax.getPixel(0).particle.r[0] + parallax.getPixelWidth() * _i - 1;
                parallax.getPixel(i).particle.r[1] = parallax.getPixel(0).particle.r[1] + parallax.getPixelHeight() * _j;
            }
        }
        if (boxparallax != null) {
            boxparallax.updateThings();
        }
    }

    @Override
    public void updatePhysics() {
    }

    public MapParallax getParallax() {
        return parallax;
    }

    @Override
    public void setUpCollision(int type, int constrain) {
    }

    /**
     * Recycling frees the bitmap's pixels and backGround becomes null, so draw must not run
     * afterwards; boxparallax is left in place.
     */
    public void free() {
        if (backGround != null) {
            backGround.bitmap.recycle();
        }
        backGround = null;
        parallax = null;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(backGround.bitmap, backGround.xleft, backGround.ytop, null);
        if (boxparallax != null) {
            for (int i = 0; i < boxparallax.emitterSize(); i++) {
                if (boxparallax.emitterItem(i).getLayer() == LAYER_BACK) {
                    if (boxparallax.emitterItem(i).tile.drawable) {
                        boxparallax.emitterItem(i).draw(canvas);
                    }
                }
            }
        }
        if (parallax != null) {
            for (int i = 0; i < parallax.getSize(); i++) {
                // Only pixels that report updateToRender are painted.
                if (parallax.getPixel(i).updateToRender()) {
                    parallax.getPixel(i).draw(canvas);
                }
            }
            // While the objects manager is in BUILDING status the parallax map also gets a black
            // outline.
            if (ObjectsManager.getStatus() == ObjectsManager.BUILDING) {
                DrawManager.drawRectMap(canvas, Color.BLACK, parallax);
            }
        }
        if (boxparallax != null) {
            for (int i = 0; i < boxparallax.emitterSize(); i++) {
                if (boxparallax.emitterItem(i).getLayer() == LAYER_FRONT) {
                    if (boxparallax.emitterItem(i).tile.drawable) {
                        boxparallax.emitterItem(i).draw(canvas);
                    }
                }
            }
        }
    }

    @Override
    public void reset() {
        if (boxparallax != null) {
            boxparallax.reset();
        }
        if (parallax != null) {
            parallax.reset();
        }
    }

    public DrawManager getDrawManager() {
        return drawManager;
    }

    /**
     * drawManager is set only here; the constructor registers through the engine's draw manager
     * instead.
     */
    public void setDrawManager(DrawManager drawManager) {
        this.drawManager = drawManager;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    /**
     * Turns on the emitter layers used by upDate, draw and reset; passing null turns them off
     * again.
     */
    public void setUpBoxParallax(BoxParallax boxParallax) {
        this.boxparallax = boxParallax;
    }

    public boolean isBoxParallax() {
        return boxparallax != null;
    }


}
