/*
 * Describes one kind of shot, with its damage, cover size and effect animation, and turns a touch
 * point into the Region it covers for hit tests. POINT covers one pixel, CIRCLE a disc of diameter
 * coverAreaWidth, and BAR a full-width band coverAreaHeight tall. LINE covers a 120-wide strip
 * that starts from the fixed origin (320, 360) and is rotated toward the touch. For LINE,
 * getCoverArea also stores the matrix, path and length of its latest call.
 */
package com.zenvavik.adudushootcore.objects;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import com.zenvavik.adudushootcore.Global;

/**
 *
 *
 * Parameter encapsulation of bullets
 *
 *
 */
public class Bullet {
    public GameAnimation effect;

    public ShootType type;
    /**
     * Overwritten by each LINE call to getCoverArea; calls with other types leave the previous
     * LINE values in place.
     */
    public Path currPath = new Path();
    public Matrix currMatrix = new Matrix();
    public int currLineLength;

    public int coverAreaWidth;
    public int coverAreaHeight;
    private int damage;

    public enum ShootType{
        POINT, CIRCLE, BAR, LINE
    }

    public Bullet(ShootType type, int damage, int coverAreaWidth, int coverAreaHeight, GameAnimation effect){
        this.type = type;
        this.damage = damage;
        this.coverAreaWidth = coverAreaWidth;
        this.coverAreaHeight = coverAreaHeight;
        this.effect = effect;
    }

    public int getDamage() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    public ShootType getShootType(){
        return type;
    }

    public Region getCoverArea(float x, float y){
        Region bulletRegion = new Region();
        Path path = new Path();

        switch (type){
            case POINT:
                bulletRegion.set(new Rect((int)x, (int)y, (int)x + 1, (int)y + 1));
                break;
            case CIRCLE:
                // The radius is half of coverAreaWidth with integer division, e.g. 61 gives 30,
                // and the region is clipped to the base screen.
                path.addCircle(x, y, coverAreaWidth/2, Path.Direction.CW);
                bulletRegion.setPath(path, new Region(new Rect(0, 0, Global.BASE_WIDTH, Global.BASE_HEIGHT)));
                break;
            case BAR:
                // Only y is used; x is ignored because the band spans the whole base width.
                bulletRegion.set(new Rect(0, (int)y, Global.BASE_WIDTH, (int)y + coverAreaHeight));
                break;
            case LINE:
                Matrix matrix = new Matrix();
                Matrix rotateMatrix = new Matrix();
                Matrix translateMatrix = new Matrix();

                float distance_x = Math.abs(x - 320.0F);

                // A zero horizontal distance means the touch is straight above or below the
                // origin, so no rotation is applied; this also avoids 0/0 at the origin itself.
                if(distance_x != 0) {
                    float distance_y = Math.abs(y - 360.0F);
                    // The angle is measured from vertical: a touch at (420, 260) gives 100/100 and
                    // 45 degrees, negated for touches left of 320; when distance_y is 0 the ratio
                    // is infinite and atan gives 90.
                    float between = (float) Math.toDegrees(Math.atan(distance_x / distance_y));

                    if(x < 320.0F){
                        between = -between;     // Rotate angle of the attack line
                    }
                    rotateMatrix.setRotate(between, 320.0F, 360.0F);
                }else{
                    rotateMatrix.setRotate(0, 320.0F, 360.0F);
                }

                // The length is the distance to the touch plus 25. For example, a touch at (320,
                // 160) gives 225. The 120-wide area is centred on the line: x 260 to 380 before
                // the rotation.
                double areaW = Math.sqrt((x-320.0F)*(x-320.0F) + (y-360.0F)*(y-360.0F)) + 25;
                // The unrotated 405-tall rect is placed with its top at 410 - length, so a length
                // of 225 spans y 185 to 590; the rotation then pivots it around (320, 360).
                translateMatrix.setTranslate(260, 360 - (int)areaW + 50);
                matrix.setConcat(rotateMatrix, translateMatrix);
                currMatrix = matrix;
                currLineLength =(int)areaW;

                RectF rect = new RectF(0, 0, 120, 405);
                path.addRect(rect, Path.Direction.CW);

                path.transform(matrix);

                currPath = path;

                bulletRegion.setPath(path, new Region(new Rect(0, 0, Global.BASE_WIDTH, Global.BASE_HEIGHT)));

                break;
        }

        return bulletRegion;
    }
}
