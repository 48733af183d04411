/*
 * Public-field record for one enemy movement path, holding its kind, starting point, vertical
 * range, speeds, the float parameters a, b and c, and timing values; toString writes every field
 * on one line for logging.
 */
package com.zenvavik.adudushootcore.data;

/**
 *
 *
 * Encapsulation of path data
 *
 *
 */
public class PathData {
    public int pathID;
    public int type;

    public int startingPt;

    public int rangeY1;
    public int rangeY2;

    public int speed;
    public int vY;

    public float a;
    public float b;
    public float c;

    public float travelTime; //Time of travel along the path.
    public int radius;       // Radius of the circular path.
    public int cc_acc;

    public int peak;
    public int stayTime;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        // The key is printed as lowercase "pathid", unlike the field name, which matters when
        // searching logs.
        sb.append(" pathid = " + pathID);
        sb.append(" type = " + type);
        sb.append(" startingPt = " + startingPt);
        sb.append(" rangeY1 = " + rangeY1);
        sb.append(" rangeY2 = " + rangeY2);
        sb.append(" speed = " + speed);
        sb.append(" vY = " + vY);
        sb.append(" a = " + a);
        sb.append(" b = " + b);
        sb.append(" c = " + c);
        sb.append(" travelTime = " + travelTime);
        sb.append(" radius = " + radius);
        sb.append(" cc_acc = " + cc_acc);
        sb.append(" peak = " + peak);
        sb.append(" stayTime = " + stayTime);

        return sb.toString();
    }
}
