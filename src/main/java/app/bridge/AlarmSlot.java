/*
 * Immutable value holding three ints, with equality and hashing over all three, so equal slots
 * collapse into one entry in hash sets and maps.
 */
package app.bridge;

public final class AlarmSlot {
    public final int box;
    public final int name;
    public final int time;

    public AlarmSlot(int box, int name, int time) {
        this.box = box;
        this.name = name;
        this.time = time;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlarmSlot)) {
            return false;
        }
        AlarmSlot alarmSlot = (AlarmSlot) obj;
        return this.box == alarmSlot.box && this.name == alarmSlot.name && this.time == alarmSlot.time;
    }

    public final int hashCode() {
        // Uses the usual 31-multiplier combination: for box 1, name 2 and time 3 the hash is
        // (1*31+2)*31+3 = 1026, and large values wrap on int overflow without error.
        int hash = Integer.hashCode(this.box) * 31;
        hash = (Integer.hashCode(this.name) + hash) * 31;
        return Integer.hashCode(this.time) + hash;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Slot(box=");
        sb.append(this.box);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", time=");
        sb.append(this.time);
        sb.append(")");
        return sb.toString();
    }
}
