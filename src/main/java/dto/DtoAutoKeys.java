/*
 * Mutable counters shared while rows are generated. Four key counters advance together through
 * incrementAutoKey, and a separate priority counter advances through incrementPriority.
 * DtoInterfaceRecords.getSQLQueries calls incrementPriority once per record it builds and then
 * reads getPriority.
 */
package dto;

public class DtoAutoKeys {
    private long accounts1;
    private long customers1;
    private long contactDetailsId;
    private long contactAddressId;
    private long priority;

    public long getPriority() {
        return priority;
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }

    /**
     * All four keys move by exactly one together, so after n calls each has grown by n from
     * whatever its setter last stored.
     */
    public void incrementAutoKey(){
        accounts1=accounts1+1;
        customers1=customers1+1;
        contactDetailsId=contactDetailsId+1;
        contactAddressId=contactAddressId+1;
    }
    /**
     * Because getSQLQueries increments before reading, a counter set to 0 gives the first record
     * priority 1, the second priority 2, and so on.
     */
    public void incrementPriority(){
        priority=priority+1;
    }

    public long getAccounts1() {
        return accounts1;
    }

    public void setAccounts1(long accounts1) {
        this.accounts1 = accounts1;
    }

    public long getCustomers1() {
        return customers1;
    }

    public void setCustomers1(long customers1) {
        this.customers1 = customers1;
    }

    public long getContactDetailsId() {
        return contactDetailsId;
    }

    public void setContactDetailsId(long contactDetailsId) {
        this.contactDetailsId = contactDetailsId;
    }

    public long getContactAddressId() {
        return contactAddressId;
    }

    public void setContactAddressId(long contactAddressId) {
        this.contactAddressId = contactAddressId;
    }
}
