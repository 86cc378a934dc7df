package reminder_model;

/**
 * How often an event repeats: a quantity of a java.util.concurrent.TimeUnit name, such as 1 DAYS.
 */
public class Period {
    private int quantity;
    private String unit;

    public Period(int quantity, String unit) {
        this.quantity = quantity;
        this.unit = unit;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }
}
