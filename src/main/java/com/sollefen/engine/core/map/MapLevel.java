/*
 * Holds one level's tile buffer, route buffer, background and name fields, and moves levels
 * between JSON text and storage. factoryMapLevelNew builds new, mostly empty levels.
 * levelToJsonFile saves a level as JSON on external storage, and jsonFileToLevel reads it back,
 * migrating files marked with the old version. jsonRawFileToLevel reads bundled levels from raw
 * resources. Tiles and routes are linked both ways: a tile may name a route id, and
 * updateMapIndexRoute writes that tile's position back into the route.
 */
package com.sollefen.engine.core.map;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;

import com.sollefen.engine.core.draw.SurfaceBox;
import com.sollefen.engine.sprite.BackGround;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class MapLevel {
    public int score = 0;
    private BufferRoute bufferRoute;
    private String backGroundTheme;
    private ListMapTile bufferLevel;
    private String name;
    private String idlevel;
    private String designer;
    private BackGround backGround;

    public final static String VERSION_OLD="0.1";
    public final static String VERSION="0.2";
    /**
     * New and migrated levels carry VERSION, and jsonFileToLevel compares a loaded level's value
     * with VERSION_OLD to decide whether to migrate it.
     */
    private String version=VERSION;



    /**
     * Builds a starter level whose grid size is the background's level size divided by the box
     * size, with one run of tiles along row 1.
     */
    public static MapLevel factoryMapLevelNew(String nameSizeLevel){
        MapLevel maplevel=new MapLevel();

        BackGround backGround= BackGround.backGroundFactory(nameSizeLevel);
        maplevel.setBackGround(backGround);
        int wBox=SurfaceBox.WIDTH_BOX;
        int hBox=SurfaceBox.HEIGHT_BOX;
        int numberBoxX=(int)maplevel.getBackGround().getParallax().getSizeLevelx()/wBox;
        int numberBoxY=(int)maplevel.getBackGround().getParallax().getSizeLevely()/hBox;
        // Tile capacity is twice the box count on each axis plus ten, so a 20 by 15 box grid gives
        // 2*20+2*15+10 = 80 slots.
        int dimension=(2*numberBoxX)+(2*numberBoxY)+10;
        maplevel.setBufferLevel(new ListMapTile(dimension));

        int indexbackground=0;
        // Theme "theme_blue" uses tile types counted from 1, and every other theme uses types from
        // 6.
        if (!nameSizeLevel.equals("theme_blue")){
            indexbackground=5;
        }

        // Skips the first and last columns, so with 20 boxes across, tiles go in columns 1 to 18,
        // which is 18 tiles.
        for (int i=1;i<numberBoxX-1;i++){
            int type=indexbackground+1;
            maplevel.getBufferLevel().add(i,1,type,0);
        }

        // Collision data is rebuilt only after every tile is placed, so it covers the whole row.
        maplevel.getBufferLevel().updateCollision();

        return maplevel;
    }

    /**
     * Reads the stream one byte at a time until end of stream and decodes the bytes with the
     * platform default charset. Returns null if any read throws.
     */
    public static String inputStreamToString(InputStream inputStream){
        ByteArrayOutputStream byteArrayOutputStream= new ByteArrayOutputStream();
        try (inputStream) {
            int b=inputStream.read();
            while (b!=-1){
                byteArrayOutputStream.write(b);
                b=inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
            return null;
        }
        return byteArrayOutputStream.toString();

    }

    /**
     * Returns true only when the JSON text was written and flushed without error. Returns false if
     * the storage root is not writable or writing throws.
     */
    public static boolean levelToJsonFile(MapLevel level , String subdirectory ,  String name){
        boolean returnback=false;

        // Checks if external storage is writable
        if (!Environment.getExternalStorageDirectory().canWrite()){
            return false;
        }

        File directory=null;
        if (subdirectory!=null){
            // Missing subdirectories are created. With a null subdirectory, the file goes in the
            // storage root.
            directory = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/" + subdirectory);
            directory.mkdirs();
        }else directory=Environment.getExternalStorageDirectory().getAbsoluteFile();

        File file = new File(directory, name);


        try (FileWriter fw=new FileWriter(file);
            BufferedWriter bw=new BufferedWriter(fw)) {
            bw.write(JsonMapLevel.toJson(level));
            bw.flush();
            bw.close();
            returnback=true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return returnback;
    }

    /**
     * Returns null when storage is unreadable, the file is missing or empty, or reading throws.
     * Like the writer, it creates the subdirectory if it is absent.
     */
    public static MapLevel jsonFileToLevel(String subdirectory ,  String name){

        MapLevel returnlev=null;

        // Checks if external storage is readable
        if (!Environment.getExternalStorageDirectory().canRead()){
            return null;
        }

        File directory=null;
        if (subdirectory!=null){
            directory = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/" + subdirectory);
            directory.mkdirs();
        }else directory=Environment.getExternalStorageDirectory().getAbsoluteFile();

        File file = new File(directory, name);

        try (FileReader fr=new FileReader(file);
            BufferedReader br =new BufferedReader(fr)) {

            // Only the first line is parsed, so the stored JSON must sit on a single line.
            String text=br.readLine();
            if(text!=null)returnlev=JsonMapLevel.fromJson(text);
            fr.close();
            br.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Old-format levels are upgraded before being returned, so callers always receive the
        // current version from this path.
        if (returnlev!=null) if (returnlev.getVersion().equals(VERSION_OLD)) {
            returnlev=updateV01ToV02(returnlev);
        }

        return returnlev;
    }

    /**
     * Reads a bundled raw resource by its id. Unlike jsonFileToLevel, this applies no version
     * migration to the result.
     */
    public static MapLevel jsonRawFileToLevel(Context context , int file){
        Resources resources=context.getResources();

        InputStream levelraw=resources.openRawResource(file);
        String jsonlevel=MapLevel.inputStreamToString(levelraw);
        MapLevel mapLevel=null;
        if (jsonlevel!=null) {
            mapLevel=JsonMapLevel.fromJson(jsonlevel);
        }

        return mapLevel;
    }

    /**
     * Clears every route's map index to -1, then rebuilds the indexes from the tiles, so any route
     * that no tile references stays at -1. The version is raised even when the level has no
     * routes.
     */
    public static MapLevel updateV01ToV02(MapLevel mapLevel){
        if (mapLevel.bufferRoute!=null) {
            for (int i = 0; i < mapLevel.bufferRoute.length; i++) {
                mapLevel.bufferRoute.getRute(i).setMapIndex(-1);
            }
            mapLevel.updateMapIndexRoute();
        }
        mapLevel.setVersion(VERSION);

        return mapLevel;
    }


    public ListMapTile getBufferLevel() {
        return bufferLevel;
    }

    public void setBufferLevel(ListMapTile bufferLevel) {
        this.bufferLevel = bufferLevel;
    }

    public BufferRoute getBufferRoute() {
        return bufferRoute;
    }

    public void setBufferRoute(BufferRoute bufferRoute) {
        this.bufferRoute = bufferRoute;
    }

    public String getDesigner() {
        return designer;
    }

    public void setDesigner(String designer) {
        this.designer = designer;
    }

    public String getNameLevel() {
        return name;
    }

    public void setNameLevel(String nameLevel) {
        name = nameLevel;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIdlevel() {
        return idlevel;
    }

    public void setIdlevel(String idlevel) {
        this.idlevel = idlevel;
    }

    public BackGround getBackGround() {
        return backGround;
    }

    public void setBackGround(BackGround backGround) {
        this.backGround = backGround;
    }

    public String getBackGroundTheme() {
        return backGroundTheme;
    }

    public void setBackGroundTheme(String backGroundTheme) {
        this.backGroundTheme = backGroundTheme;
    }

    /**
     * Scans the placed tiles in order and stores each tile's position in the route it names. If
     * several tiles name one route, the last one wins. bufferRoute must be set whenever any tile
     * carries a route id.
     */
    public void updateMapIndexRoute(){
        for (int i=0;i<bufferLevel.getIndex();i++){
            int idroute=bufferLevel.getRoute(i);
            if (idroute!=ListMapTile.ROUTE_NONE){
                this.bufferRoute.getRute(idroute).setMapIndex(i);
            }
        }
    }
}
