/*
 * Three-slot power meter near the top-right of the viewport, whose handler ignores all touches.
 * add fills the next empty slot with the power image, and clean empties all three slots again.
 */
package com.sollefen.engine.io.menu;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.res.ImageResources;
import com.sollefen.engine.res.MenuResources;

public class MenuPower extends MenuButton{

  private int index =0;
  
  public MenuPower() {
    super(new MenuInterface() {
      
      @Override
      public void onLongPress(MenuBase menu, int pointer) {}
      
      @Override
      public void onClickOut(MenuBase menu) {}
      
      @Override
      public void onClick(MenuBase menu, int pointer) {}
      
      @Override
      public void setUpShape(MenuBase menu) {
          // The left edge sits 205 dp in from the viewport's right side and 10 dp below the top.
          menu.setXleftYtop(Screen.PORTVIEW_WIDTH-Screen.dp2gp(205), Screen.dp2gp(10));
          menu.setOffset(Screen.dp2gp(0),Screen.dp2gp(0));
          menu.setShape(3,1,Screen.dp2gp(2),Screen.dp2gp(0));
       }
      
      @Override
      public MenuResources setUpResources() {
        return new MenuResources(){
          @Override
          public void decodeResource() {
            // Both bitmaps of each button are the empty image, so pressing shows no change.
            decodeResourceButton(3, R.drawable.boxpower_empty, R.drawable.boxpower_empty, null);
          }
        };
      }
    });
  }
  public void add(){
    // After three calls index is 3, so a fourth add returns at once and the meter stays full.
    if(index>2) return;
    getButton(index).setBitmaps(ImageResources.getBitmap(R.drawable.boxpower_menu), ImageResources.getBitmap(R.drawable.boxpower_menu));
    index++;
  }
  public void clean(){
    // Resets the counter so the next add fills slot 0 again.
    index = 0;
    getButton(0).setBitmaps(ImageResources.getBitmap(R.drawable.boxpower_empty), ImageResources.getBitmap(R.drawable.boxpower_empty));
    getButton(1).setBitmaps(ImageResources.getBitmap(R.drawable.boxpower_empty), ImageResources.getBitmap(R.drawable.boxpower_empty));
    getButton(2).setBitmaps(ImageResources.getBitmap(R.drawable.boxpower_empty), ImageResources.getBitmap(R.drawable.boxpower_empty));
  }

}
