/*
 * An immutable bundle of ten parcel-read parts, one of each type, stored as given without null
 * checks.
 */
package app.parcel;

public final class Envelope {
    public final Label label;
    public final TargetList targetList;
    public final Meta meta;
    public final Extra extra;
    public final Payload payload;
    public final Status status;
    public final Toggle toggle;
    public final Detail detail;
    public final Item item;
    public final Record record;

    public Envelope(Label label, TargetList targetList, Meta meta, Extra extra, Payload payload, Status status,
            Toggle toggle, Detail detail, Item item, Record record) {
        this.label = label;
        this.targetList = targetList;
        this.meta = meta;
        this.extra = extra;
        this.payload = payload;
        this.status = status;
        this.toggle = toggle;
        this.detail = detail;
        this.item = item;
        this.record = record;
    }
}
