// Stand-in for Minecraft's RealmsServer (class_4877): a Realm in the Realms list.
package net.minecraft;

import java.util.UUID;

public class class_4877 {
    public long field_22599;
    public String field_22601;
    public String field_22604;
    public UUID field_22605;

    public class_4877(long id, String name, String owner, UUID ownerUuid) {
        this.field_22599 = id;
        this.field_22601 = name;
        this.field_22604 = owner;
        this.field_22605 = ownerUuid;
    }

    @Override
    public String toString() { return "Realm[" + field_22599 + " " + field_22601 + " of " + field_22604 + "]"; }
}
