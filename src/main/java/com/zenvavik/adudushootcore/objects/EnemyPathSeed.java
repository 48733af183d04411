package com.zenvavik.adudushootcore.objects;

/**
 * Parameters for generating a path: a y range and speeds rather than fixed start points.
 */
public class EnemyPathSeed {

    public PathType pathType;
    int[] yRange = {0 , 0};
    public int vx;
    public int vy;
    public int direction;

    // the travelTime is used to determine sprite travel speed (total travel time)
    public long travelTime = 0;
    // the stayTime is how long the sprite stay at the same position.
    public long stayTime = 0;
    // peak is the deviation between the min Y and max Y when the sprite fly up and down
    public int peak = 0;

    // the following parameters is used for quadratic curve
    public float a, b, c;

    public enum PathType {
        /**
         * PATH_TYPE_3 has no branch in Enemy.processMovement, so enemies using it stay still.
         */
        PATH_TYPE_1, PATH_TYPE_2, PATH_TYPE_3, PATH_TYPE_4,
    }

    public EnemyPathSeed(PathType _pathType, int[] _yRange, int  _vx, int _vy, int _direction,  long _travelTime, long _stayTime,   int _peak, float _a, float _b, float _c) {
        pathType = _pathType;
        // The array is kept by reference, not copied.
        yRange = _yRange;
        vx = _vx;
        vy = _vy;
        direction = _direction;
        travelTime = _travelTime;
        stayTime = _stayTime;
        peak = _peak;
        a = _a;
        b = _b;
        c = _c;
    }
}
