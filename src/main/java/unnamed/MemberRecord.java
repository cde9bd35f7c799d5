/*
 * Mutable holder for one member's owner, static flag and name strings. ownerName returns null
 * instead of throwing, including when owner is null.
 */
package unnamed;

public final class MemberRecord {
    public MemberRecord(Source owner, boolean isStatic) {
        this.owner = owner;
        this.isStatic = isStatic;
    }
    
    public final String ownerName() {
        try {
            return owner.getName();
        } catch(Exception e) {
            return null;
        }
    }
    
    public Source owner;
    public boolean isStatic;
    public String name;
    public String descriptor;
    public String signature;
    public String sourceFile;
    public String superName;
}
