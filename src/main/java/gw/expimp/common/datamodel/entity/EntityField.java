package gw.expimp.common.datamodel.entity;

/**
 * One named field of an entity, its value as text; the value may be null.
 */
public final class EntityField {

    private final String name;
    private final String value;

    public EntityField(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "EntityField{" +
            "name='" + name + '\'' +
            ", value='" + value + '\'' +
            '}';
    }
}
