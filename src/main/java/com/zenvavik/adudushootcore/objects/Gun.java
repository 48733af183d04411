package com.zenvavik.adudushootcore.objects;

public class Gun {

    /**
     * Capacity value meaning shots are not counted.
     */
    public static int CAPACITY_UNLIMITED = -1;

    // Holds the bullet in the gun
    private Bullet bullet;
    // The current number of bullets in the gun.
    private int capacity;
    // The maximum number of bullets you can carry
    private int maxCapacity;

    public Gun(Bullet bullet, int capacity) {
        // The starting count doubles as the maximum.
        this(bullet, capacity, capacity);
    }

    public Gun(Bullet bullet, int capacity, int maxCapacity) {
        this.bullet = bullet;
        this.capacity = capacity;
        this.maxCapacity = maxCapacity;
    }

    public Bullet getBullet() {
        return bullet;
    }

    public void setBullet(Bullet bullet) {
        this.bullet = bullet;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public boolean isEmpty() {
        // An unlimited gun (-1) is never empty.
        return 0 == capacity;
    }

    /**
     * shoot to check gun can shoot
     * @return true if can shoot, otherwise false
     */
    public boolean shoot() {
        boolean result = true;
        // if capacity is CAPACITY_UNLIMITED always shoot
        // unless capacity count to zero then can't shoot
        if(CAPACITY_UNLIMITED == capacity) {
            // skip for unlimited gun
        }
        else {
            if (isEmpty()) {
                result = false;
            } else {
                // decrease capacity
                capacity --;
            }
        }

        return result;
    }

    public void refill(int refill) {
        // Clamps to maxCapacity: 3 plus 4 with a max of 5 gives 5. The unlimited value is not
        // special-cased here, so refilling -1 by 3 gives 2.
        capacity = (capacity + refill) > maxCapacity ? maxCapacity : capacity + refill;
    }
}
