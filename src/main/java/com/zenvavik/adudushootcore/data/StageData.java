/*
 * Public-field record for one stage: identifiers, score, totalTime, generation frequencies, four
 * named rates, a rate array and the stage's enemy definitions. toString writes the scalars first,
 * then each enemy, then each rate entry.
 */
package com.zenvavik.adudushootcore.data;

/**
 *
 *
 * Encapsulation of Stage data.
 *
 *
 */
public class StageData {
    public int stageID;
    public int type;
    public int img;
    public int score;
    public int totalTime;

    public float enemyGenerateFrq;
    public int itemDrawFreq;

    public int[] rate;

    public int windRate;
    public int earthRate;
    public int lightningRate;
    public int cocoaRate;


    public EnemyData[] enemy;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append(" stageID = " + stageID);
        sb.append(" img = " + img);
        sb.append(" type = " + type);
        sb.append(" score = " + score);
        sb.append(" totalTime = " + totalTime);
        sb.append(" enemyGenerateFrq = " + enemyGenerateFrq);
        sb.append(" itemDrawFreq = " + itemDrawFreq);
        sb.append(" windRate = " + windRate);
        sb.append(" earthRate = " + earthRate);
        sb.append(" lightningRate = " + lightningRate);
        sb.append(" cocoaRate = " + cocoaRate);

        // toString needs both enemy and rate to be non-null, and every enemy element too, since
        // toString is called on each.
        for(int i = 0; i < enemy.length; i++){
            sb.append(" Enemy " + i + " = " + enemy[i].toString());
        }

        for(int i = 0; i < rate.length; i++){
            sb.append(" rate " + i + " = " + rate[i]);
        }

        return sb.toString();
    }
}
