/*
 * Groups four Part values in one immutable holder and offers a shared zero-valued FixedValue
 * constant.
 */
package app.core;

public final class FourFieldHolder {
    public static final FixedValue EMPTY = new FixedValue(0.0f);
    public final Part first;
    public final Part fourth;
    public final Part second;
    public final Part third;

    /**
     * Parameters arrive in first, fourth, second, third order, so callers pass the fourth part as
     * the second argument.
     */
    public FourFieldHolder(Part first, Part fourth, Part second, Part third) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
