/*
 * Matches a string only when the stored value is non-null and equal to it.
 */
package filter;

public final class ValueFilter extends Filter
{
   public final Object value;

    public ValueFilter(boolean enabled, Object value) { super(enabled);
this.value = value; }

    @Override
    public boolean matches(String content) { return value != null && value.equals(content); }
}
