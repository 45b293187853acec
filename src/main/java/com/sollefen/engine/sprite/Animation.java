/*
 * Sprite whose setTile shows the first animation frame by setting the tile's bitmap to frame[0].
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.core.draw.Tile;
import com.sollefen.engine.res.ImageResources;

public class Animation extends Sprite {

    public Animation(ImageResources resources) {
        super(resources);
    }

    @Override
    public void setTile(Tile tile) {
        this.tile = tile;
        // frame must already hold at least one bitmap here.
        this.tile.bitmap = frame[0];
    }
}
