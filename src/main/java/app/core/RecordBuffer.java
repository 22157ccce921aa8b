/*
 * Collects DNS Record objects either in a flat list or in the newest of a list of RecordGroup
 * entries, depending on whether any group exists yet. Only kind 1 buffers print both lists from
 * toString.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import org.xbill.DNS.Record;

public final class RecordBuffer {
    public final int kind;
    public ArrayList plainRecords;
    public ArrayList groupedRecords;

    public RecordBuffer(int kind) {
        this.kind = kind;

        // Kind 2 creates no lists at all; every other kind starts with two empty lists.
        switch (kind) {
            case 2:
                break;
            default:
                plainRecords = new ArrayList();
                groupedRecords = new ArrayList();
                break;
        }
    }

    public RecordBuffer(ArrayList plainRecords, ArrayList groupedRecords) {
        this.kind = 1;

        this.plainRecords = plainRecords;
        this.groupedRecords = groupedRecords;
    }

    public void add(Record record) {
        ArrayList list = this.groupedRecords;
        if (list != null && !list.isEmpty()) {
            // Records go into the most recent group
            RecordGroup group = (RecordGroup)
                    CommonUtils.getFromEnd(list, 1);
            List preRecords = group.preRecords;
            // A group whose preRecords is already non-empty keeps collecting there. A group with
            // empty preRecords sends records to postRecords, and because that never fills
            // preRecords, all later records for that group go to postRecords too.
            if (!preRecords.isEmpty()) {
                group.preRecords.add(record);
            } else {
                group.postRecords.add(record);
            }
        } else {
            this.plainRecords.add(record);
        }
    }

    @Override // java.lang.Object
    public String toString() {
        switch (kind) {
            case 1:
                return "(" + this.plainRecords +
                        ", " + this.groupedRecords + ")";
            default:
                return super.toString();
        }
    }
}
