/*
 * Holds one slot's score, stars and bonus and converts them to Serializer bytes and back; bonus
 * has no accessor and is only stored and restored.
 */
package com.garlevel.crackles.view;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import storage.Serializer;
import storage.Storable;

/**
 * One saved slot. serialize writes score, stars and bonus in that order, and deserialize must read
 * them back in the same order.
 */
public final class SaveRecord implements Storable {

    private int stars = 0;
    private int score = 0;
    private int bonus = 0;

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public byte[] serialize() throws IOException {
        ByteArrayOutputStream outb = new ByteArrayOutputStream();

        Serializer.write(new Integer(score), outb);
        Serializer.write(new Integer(stars), outb);
        Serializer.write(new Integer(bonus), outb);

        return outb.toByteArray();
    }

    /**
     * Returns the same class code, 0, for every record.
     */
    public int getClassCode() {
        return 0;
    }

    /**
     * Reads the three values into this object in the order serialize wrote them, and always
     * returns null. A value that is not an Integer fails the cast with a ClassCastException.
     */
    public ByteArrayInputStream deserialize(ByteArrayInputStream bais) throws IOException {
        score = ((Integer) Serializer.read(bais, null))
                .intValue();
        stars = ((Integer) Serializer.read(bais, null))
                .intValue();
        bonus = ((Integer) Serializer.read(bais, null))
                .intValue();

        return null;
    }
}
