/*
 * Plain public-field record for one enemy definition, with its per-target entries and a linked
 * path; toString dumps each scalar and then each target for logging.
 */
package com.zenvavik.adudushootcore.data;

/**
 *
 *
 * Encapsulation of enemy data.
 *
 *
 */
public class EnemyData {
    public int enemyID;
    public int type;
    public int img;
    public boolean flip;
    public int pathID;
    public int score;
    public int hp;

    public int nTarget;
    public Target[] target;

    public PathData path;

    //Encapsulation of target data.
    public static class Target{
        public int damage;
        public int hp;
        public int posX;
        public int posY;

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();

            sb.append(" damage = " + damage);
            sb.append(" hp = " + hp);
            sb.append(" posX = " + posX);
            sb.append(" posY = " + posY);

            return sb.toString();
        }
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append(" enemyID = " + enemyID);
        sb.append(" type = " + type);
        sb.append(" img = " + img);
        sb.append(" flip = " + flip);
        sb.append(" pathID = " + pathID);
        sb.append(" score = " + score);
        sb.append(" hp = " + hp);
        sb.append(" nTarget = " + nTarget);

        // toString loops over target.length rather than nTarget, so target and each of its
        // elements must be non-null when it is called.
        for (int i = 0; i < target.length; i++) {
            sb.append(" target " + i + " = " + target[i].toString());
        }

        return sb.toString();
    }
}
