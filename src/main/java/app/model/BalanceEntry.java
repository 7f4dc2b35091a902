/*
 * Holds one balance or payment request as fourteen string fields, filled through setters and read
 * through getters. No value is checked or converted, so amounts, percentages and dates stay
 * exactly as they were set, and any field is null until it is set. Several getters are aliases
 * that return the same field under another name. toString prints every field, including the ones
 * that have no getter.
 */
package app.model;

public class BalanceEntry {

    private String name;
    private String transactionId;
    private String accountId;
    /**
     * point, currency, chargeAmount, charge, chargeType, activePercentage, finalAmount and reason
     * have setters but no getters. From outside the class they can only be seen through toString.
     */
    private String point;
    private String amount;
    private String currency;
    private String chargeAmount;
    private String charge;
    private String chargeType;
    private String activePercentage;
    private String finalAmount;
    /**
     * requestDate is returned by both getRequestDate and getDate.
     */
    private String requestDate;
    private String reason;
    private String status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public void setActivePercentage(String activePercentage) {
        this.activePercentage = activePercentage;
    }

    public void setFinalAmount(String finalAmount) {
        this.finalAmount = finalAmount;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * This returns the same field as getRequestDate, so a call to setRequestDate changes both
     * results.
     */
    public String getDate() {
        return requestDate;
    }

    /**
     * This returns accountId, the same value as getAccountId.
     */
    public String getNumber() {
        return accountId;
    }

    /**
     * getPaymentMethod and getPaymentName both return name, so setName changes both of them.
     */
    public String getPaymentMethod() {
        return name;
    }

    public String getPaymentName() {
        return name;
    }

    @Override
    public String toString() {
        // Concatenating a null field yields the text null inside the quotes, for example
        // name='null'.
        return "BalanceEntry{"
                + "name='" + name + '\''
                + ", transactionId='" + transactionId + '\''
                + ", accountId='" + accountId + '\''
                + ", point='" + point + '\''
                + ", amount='" + amount + '\''
                + ", currency='" + currency + '\''
                + ", chargeAmount='" + chargeAmount + '\''
                + ", charge='" + charge + '\''
                + ", chargeType='" + chargeType + '\''
                + ", activePercentage='" + activePercentage + '\''
                + ", finalAmount='" + finalAmount + '\''
                + ", requestDate='" + requestDate + '\''
                + ", reason='" + reason + '\''
                + ", status='" + status + '\''
                + '}';
    }
}
