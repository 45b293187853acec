/*
 * Rebuilds, on every tick, the set of map tiles and sprites around a reference sprite, then drives
 * collision, sprite updates and the filling of the render lists over that set. update() runs
 * collisions, updates things and current sprites, moves the camera, then calls updateImage.
 * updateImage clears the draw lists and refills the DrawManager's box list from the level buffer,
 * passing each visible cell to updateSurfaceBox, startSpriteBox or updateSpriteBox. Those helpers
 * claim the next slot of the shared box list and append to the update lists, so they rely on
 * updateImage having reset the lists first.
 */
package com.sollefen.engine.core.update;

import com.sollefen.engine.core.Engine;
import com.sollefen.engine.core.Memory;
import com.sollefen.engine.core.collision.CollisionEngine;
import com.sollefen.engine.core.draw.DrawManager;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.SurfaceBox;
import com.sollefen.engine.core.list.ListSpritePhysics;
import com.sollefen.engine.core.list.ListSurfaceBox;
import com.sollefen.engine.core.list.ListThing;
import com.sollefen.engine.core.map.ListMapTile;
import com.sollefen.engine.core.map.MapLevel;
import com.sollefen.engine.core.objects.ObjectsManager;
import com.sollefen.engine.res.ObjectResources;
import com.sollefen.engine.sprite.SpritePhysics;
import com.sollefen.engine.sprite.ThingParticle;

public class UpdateEngine {

    //Elemento de referencia.
    public static SpritePhysics center;
    //Portview
    private static int SCREEN_DIFX;
    private static int SCREEN_DIFY;

    //Motor
    private Engine engine;
    /**
     * Per-tick lists walked by the collision and update passes; the sprite and surface lists are
     * emptied and refilled on every updateImage call.
     */
    private ListSpritePhysics updateListSprite;
    private ListSurfaceBox updateListSurface;
    private ListThing updateListThing;

    //Listado de cuadros que se pintan en pantalla (ListDrawBox del DrawManager).
    private ListSurfaceBox listMatrixBox;

    public UpdateEngine(Engine engine){
        this.engine = engine;
        // Pixel offset between the centre of the full tile grid and the centre of the viewport. It
        // is stored statically, so the last instance built sets it for all. Example: with 64-pixel
        // boxes, 11 tiles across and a 640-wide view, 64*5 - 320 = 0.
        SCREEN_DIFX = SurfaceBox.WIDTH_BOX * (Screen.SCREEN_TILESX / 2)-  Screen.PORTVIEW_WIDTH / 2;
        SCREEN_DIFY = SurfaceBox.HEIGHT_BOX * (Screen.SCREEN_TILESY / 2)-  Screen.PORTVIEW_HEIGHT / 2;

        updateListSprite = new ListSpritePhysics(Memory.LENGHT_LIST_UPDATE_SPRITES);
        updateListSprite.setRsize(0);
        updateListSurface = new ListSurfaceBox(Screen.SCREEN_TILES);
        updateListSurface.setRsize(0);
        updateListThing = new ListThing(ObjectResources.OBJECTS_THINGS_BUFFER_LENGTH);
        updateListThing.setRsize(0);

        // Shares the DrawManager's box pool: each helper below writes into the slot at
        // listMatrixBox.index and then advances it, so the draw side sees the same objects.
        listMatrixBox = engine.getDrawManager().getListDrawBox();
    }

    /**
     * Stores the reference sprite in a static field shared by every instance.
     */
    public static void setReferencePoint(SpritePhysics p){
        UpdateEngine.center = p;
    }

    public ListThing getUpdateListThing() {
        return updateListThing;
    }
    public ListSurfaceBox getUpdateListSurface() {
        return updateListSurface;
    }
    public void setUpdateListSurface(ListSurfaceBox updateListSurface) {
        this.updateListSurface = updateListSurface;
    }
    public ListSpritePhysics getUpdateListSprite(){
        return updateListSprite;
    }


    /***************************Update deltaScreen************************************/

    private void updateSurfaceBox(int index, int i, int j, int xleft, int ytop) {
        // Fills the next free box with a static map tile: cell, pixel position, collision type and
        // bitmap all come from buffer entry index. With no level loaded it returns before touching
        // the slot or advancing the index.
        int idx = listMatrixBox.index;

        MapLevel mapLevel = engine.getObjectManager().getMapLevel();

        if(mapLevel == null) return;

        //Obtenemos el type del index del BufferMap
        listMatrixBox.list[idx].sprite = null;
        listMatrixBox.list[idx].i = i;
        listMatrixBox.list[idx].j = j;
        listMatrixBox.list[idx].drawable = true;
        listMatrixBox.list[idx].xleft = xleft;
        listMatrixBox.list[idx].ytop = ytop;
        // Collision type and bitmap are read from the buffer entry, not from the cell, so index
        // must be the buffer position that updateImage's scan matched.
        listMatrixBox.list[idx].ctype = mapLevel.getBufferLevel().getCollision(index);
        listMatrixBox.list[idx].setBitmapFromResources(mapLevel.getBufferLevel().getTypeId(index));
        listMatrixBox.list[idx].collisionable = true;

        //Agravamos el ref a la lista de actualizacion para optimizar las colisiones
        updateListSurface.add(listMatrixBox.list[idx]);
        // Advancing after the fill keeps this slot claimed; without it the next helper would
        // overwrite this tile.
        listMatrixBox.index++;
    }

    /**
     * Inicializa un sprite del mapa en el cuadro (i, j) y lo agrega a la lista de actualizacion.
     * @param s
     * @param index
     * @param i
     * @param j
     */

    private void startSpriteBox(SpritePhysics s, int index, int i, int j) {

        // Used for a sprite in an unfocused entry. It calls setFocuse on the entry, stores the
        // sprite's object position as the entry's object id, places the sprite on cell (i, j) and
        // binds it to a fresh box.
        MapLevel mapLevel = engine.getObjectManager().getMapLevel();
        int idx = listMatrixBox.index;
        // A route index equal to ROUTE_NONE leaves the sprite without a route from the map.
        int idx_rute = mapLevel.getBufferLevel().getRoute(index);
        mapLevel.getBufferLevel().setFocuse(index);

        listMatrixBox.list[idx].i = i;
        listMatrixBox.list[idx].j = j;
        listMatrixBox.list[idx].drawable = true;

        mapLevel.getBufferLevel().setObjectId(index, s.getObjectPos());
        s.setTile(listMatrixBox.list[idx]);
        s.setCollision(true);
        s.setUpdate(true);
        // The position comes from the grid cell alone, and setMapData records the buffer index and
        // cell on the sprite.
        s.setPositionFromIJ(i, j);
        s.setMapData(index, i, j);

        listMatrixBox.index++;

        if (idx_rute != ListMapTile.ROUTE_NONE) {
            s.setRoute(mapLevel.getBufferRoute().getRute(idx_rute));
        }

        // Status is set to 0 before the sprite joins the update list and before its focus callback
        // runs.
        s.setStatus(0);
        updateListSprite.add(s);
        s.onFocuseCallback();
    }

    /**
     * Asigna al sprite un cuadro del ListDrawBox y lo agrega a la lista de actualizacion.
     */

    public void updateSpriteBox(SpritePhysics s, int index, int i, int j) {
        // Unlike startSpriteBox, this leaves position, route, status and the update flag as they
        // are. It only rebinds the sprite to a fresh box for this tick and fires onResumeCallback
        // instead of the focus callback.
        int idx = listMatrixBox.index;

        listMatrixBox.list[idx].i = i;
        listMatrixBox.list[idx].j = j;
        listMatrixBox.list[idx].drawable = true;

        s.setTile(listMatrixBox.list[idx]);
        s.setCollision(true);

        listMatrixBox.index++;
        updateListSprite.add(s);

        s.onResumeCallback();
    }

    /**
     * just for index matrix.
     */
    public void addListDrawBoxCharacter(SpritePhysics character, int i, int j) {
        // Claims a box for the player character but does not put it on updateListSprite;
        // updateImage adds the character once, after the grid scan.
        int idx = listMatrixBox.index;

        listMatrixBox.list[idx].i = i;
        listMatrixBox.list[idx].j = j;
        listMatrixBox.list[idx].drawable = true;

        character.setTile(listMatrixBox.list[idx]);
        character.setCollision(true);
        character.setUpdate(true);

        listMatrixBox.index++;
    }

    /**
     * Genera el listSurfaceBox q es un array de todos los objectos que se ven por el jugador.
     */
    public void updateImage(SpritePhysics s) {
        DrawManager drawManager = engine.getDrawManager();
        // All draw lists and both update lists are cleared first because the helpers only append;
        // otherwise last tick's entries would remain.
        drawManager.getListDrawBox().reset();
        drawManager.getListDrawFront().reset();
        drawManager.getListDrawBack().reset();
        updateListSurface.reset();
        updateListSprite.reset();
        ObjectsManager objectManager = engine.getObjectManager();
        com.sollefen.engine.sprite.Character character = objectManager.character;

        if(character != null) {
            // Releases the character's box from the previous tick; the scan below attaches a new
            // one when it reaches the character's cell while tile is null.
            objectManager.character.freeTile(); //El caracter es del engine
        }

        // With no level loaded the lists stay empty, and the character is not added back to
        // updateListSprite.
        if(engine.getObjectManager().getMapLevel() == null) return;

        ListMapTile bufferLevel = engine.getObjectManager().getMapLevel().getBufferLevel();

        int dx = s.getParticleX();
        int dy = s.getParticleY();

        //Buscamos el cuadro inicial el bufferLevel dependiendo de la position en q se encuentre el objecto
        int j = 0, i = 0, ii = 0, jj = 0;
        int xstart;
        // Splits the reference position into whole boxes and a remainder. Java's % keeps the sign
        // of dx, so a negative remainder marks a position left of zero. Example: with 64-pixel
        // boxes, dx = 130 gives x = 2 and dx_rest = 2, and dx = -10 gives x = 0 and dx_rest = -10.
        int dx_rest = dx % SurfaceBox.WIDTH_BOX;
        int x = dx / SurfaceBox.WIDTH_BOX;
        int dy_rest = dy % SurfaceBox.HEIGHT_BOX;
        int y = dy / SurfaceBox.HEIGHT_BOX;

        // A negative remainder moves the first column one box further left and starts the pixel
        // column at -1, so the partly visible box on that side is still covered.
        if (dx_rest < 0) { //Hacia la izquierda
            ii = x - (Screen.SCREEN_TILESX / 2) - 1;
            xstart = -1;
        } else {
            ii = x - (Screen.SCREEN_TILESX / 2);
            xstart = 0;
        }

        // dy_rest becomes the vertical pixel shift: its magnitude when negative, otherwise the gap
        // to the next box edge, with the first row moved by one. Example: 64-pixel boxes and dy =
        // 10 give dy_rest = 54 and jj = y - half + 1.
        if (dy_rest < 0) {
            dy_rest = -dy_rest;
            jj = y - (Screen.SCREEN_TILESY / 2);
        } else {
            dy_rest = SurfaceBox.HEIGHT_BOX - dy_rest;
            jj = y - (Screen.SCREEN_TILESY / 2) + 1;
        }

        int xleft = 0;
        int ytop = 0;
        int idx = 0;

        //Itera sobre los cuadros que son visibles (Screen.SCREEN_TILES).
        for (j = jj, ytop = 0; j < Screen.SCREEN_TILESY + jj; j++, ytop++) {

            //Screen.SCREEN_TILESX calculamos solo los TILES q vemos.
            for (i = ii, xleft = xstart; i < Screen.SCREEN_TILESX + ii; i++, xleft++) {
                //Itera sobre todo el buffer para obtener el objecto q tenemos q pintar.
                scan:
                for (idx = 0; idx < bufferLevel.getIndex(); idx++) {
                    int bf_i = bufferLevel.getI(idx);
                    int bf_j = bufferLevel.getJ(idx);

                    if (character != null && character.tile == null && i == character.ch_i
                            && j == character.ch_j) {
                        addListDrawBoxCharacter(character, i, j);
                    }

                    //obtenemos y actualizamos los Surface/Sprites q tenemos q pintar en el Screen/Buffer.
                    if (i == bf_i && j == bf_j && bufferLevel.getRawType(idx) > 0) {
                        // The bits under MASK_STATUS pick the branch, and the low eight bits (v &
                        // 255) hold the object id used by the sprite branches.
                        int v = bufferLevel.getType(idx);
                        int grup = v & ListMapTile.MASK_STATUS; //grp

                        switch (grup) {
                            case 0: { //Static sprite type
                                // Columns step right from xleft, and rows step up from the bottom
                                // of the viewport; both are shifted by the remainder and the
                                // grid-to-viewport offset. Example: xleft = 2, 64-pixel boxes,
                                // dx_rest = 2 and SCREEN_DIFX = 0 give x0 = 126.
                                int x0 = (SurfaceBox.WIDTH_BOX * (xleft) - dx_rest) - SCREEN_DIFX;
                                int y0 = Screen.PORTVIEW_HEIGHT - SurfaceBox.HEIGHT_BOX * (ytop) - dy_rest + SCREEN_DIFY;
                                engine.getUpdateEngine().updateSurfaceBox(idx, i, j, x0, y0);
                                // Leaving the scan after the first match means each cell gets one
                                // box.
                                break scan;
                            }

                            case ListMapTile.STATUS_SPRITE_DEAD: {//No se pinta nada en este cuadro.
                                break scan;
                            }

                            case ListMapTile.STATUS_SPRITE_UNFOCUSED: {
                                // Unfocused entries are resolved by object id alone and
                                // initialised through startSpriteBox.
                                int id = v & 255;
                                SpritePhysics ss0 = engine.getObjectManager().getObject(id);

                                if(ss0 != null){
                                    engine.getUpdateEngine().startSpriteBox(ss0, idx, i, j);
                                }else{
                                    ss0 = engine.getObjectManager().getObject(id);
                                    if(ss0 != null){
                                        engine.getUpdateEngine().updateSpriteBox(ss0, idx, i, j);
                                    }else
                                        engine.getTestHelper().setLogError(
                                                "UpdateEngine>321 No hay sprites sprite=NULL, " + "type: "+v);
                                }
                                break scan;
                            }

                            case ListMapTile.STATUS_SPRITE_FOCUSED: {
                                // Focused entries are looked up by both the object id and the
                                // entry's stored id, then only rebound through updateSpriteBox.
                                int sid = bufferLevel.getId(idx);
                                int id = v & 255;
                                SpritePhysics ss1 = engine.getObjectManager().findObject(id, sid);
                                if(ss1 != null){
                                    engine.getUpdateEngine().updateSpriteBox(ss1, idx, i, j);
                                }else{
                                    ss1 = engine.getObjectManager().findObject(id, sid);
                                    if(ss1 != null){
                                        engine.getUpdateEngine().updateSpriteBox(ss1, idx, i, j);
                                    }else
                                        engine.getTestHelper().setLogError(
                                                "UpdateEngine>321 No hay sprites sprite=NULL, " + "type: "+v);
                                }
                                break scan;
                            }

                            // Other groups continue with the next buffer entry, so a later entry
                            // for the same cell can still match.
                            default:
                                break;
                        }
                    }
                }
            }
        }

        // The character goes onto the update list last, after the scan, whether or not the scan
        // gave it a box.
        if(character != null){
            character.setCollision(true);
            character.setUpdate(true);
            updateListSprite.add(character);
        }
    }

    public void update(){
        // Order within a tick: collisions on last tick's lists, updates of things and sprites,
        // camera move, rebuild of the visible set around the camera, then render preparation on
        // the new set.
        CollisionEngine collisionEngine = engine.getCollisionEngine();
        ObjectsManager objectManager = engine.getObjectManager();
        PhysicsEngine physicsEngine = engine.getPhysicsEngine();

        //Controla las colisiones de lo que se ve actualmente por pantalla.
        if(collisionEngine != null) {
            //Objectos estaticos que se ven por pantalla
            collisionEngine.checkCollisionSurfaces();
            //Objectos dinamicos que se ven por pantalla
            collisionEngine.checkCollisionSprites();
        }

        //Thing Objects
        for(int n = 0; n < updateListThing.length; n++){
            if(updateListThing.list[n] != null)
                updateListThing.list[n].upDate();
        }

        //Update Sprites on Screen
        for(int n = 0; n < updateListSprite.index; n++)
            updateListSprite.list[n].upDate(); //Current sprites

        // The camera moves before updateImage so that the rebuilt grid is centred on its new
        // position.
        objectManager.camera.upDate();
        updateImage(objectManager.camera);

        //Sprite render
        for(int n = 0; n < updateListSprite.index; n++)
            updateListSprite.list[n].updateToRender(engine.getObjectManager().getMapLevel()); //Current sprites

        // Objects from the ObjectsManager's own list join updateListSprite after the rebuild; when
        // updateToRender returns true, their tile goes into the front draw list.
        for(int n = 0; n < objectManager.getUpdateListSpriteObject().index; n++){
            if(objectManager.getUpdateListSpriteObject().list[n] != null){
                updateListSprite.add(objectManager.getUpdateListSpriteObject().list[n]);
                if(objectManager.getUpdateListSpriteObject().list[n].updateToRender()){
                    engine.getDrawManager().getListDrawFront().add(objectManager.getUpdateListSpriteObject().list[n].getTile());
                }
            }
        }

        //ThingParticle to Render on
        for(int n = 0; n < updateListThing.index; n++){
            if(updateListThing.list[n] != null){
                if (updateListThing.list[n].updateToRender()) {
                    // Each thing within index is cast to ThingParticle, and its layer picks the
                    // front or back draw list.
                    if(((ThingParticle)updateListThing.list[n]).getLayer() == DrawManager.LAYER_FRONT){
                        engine.getDrawManager().getListDrawFront().add(updateListThing.list[n].tile);
                    }else{
                        engine.getDrawManager().getListDrawBack().add(updateListThing.list[n].tile);
                    }
                }
            }
        }

        //Fondo del mapa
        if(objectManager.getMapLevel() != null){
            objectManager.getMapLevel().getBackGround().upDate();
        }

        //Reiniciamos los checks
        if(collisionEngine != null) collisionEngine.reset();
        // Collision and physics state is reset last, so the next tick starts with fresh checks.
        if(physicsEngine != null) physicsEngine.reset();
    }

    public void flushAll() {
        CollisionEngine collisionEngine = engine.getCollisionEngine();
        PhysicsEngine physicsEngine = engine.getPhysicsEngine();

        // Empties all three update lists and resets collision and physics; the next updateImage
        // refills the sprite and surface lists.
        updateListSurface.flush();
        updateListSprite.flush();
        updateListThing.flush();
        if(collisionEngine != null) collisionEngine.reset();
        if(physicsEngine != null) physicsEngine.reset();
    }

    public void pause() {
        // Only changes the engine's update flag; run sets it back to true.
        engine.setUpdateGame(false);

    }

    public void run() {
        engine.setUpdateGame(true);

    }
}
