/*
 * Base for Gson-mapped entities that hold an id plus creation and update times. The dates are
 * exposed as formatted strings, and equality and hashing rest on the id alone.
 */
package d.c.b.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseModel implements Serializable {

    @SerializedName("id")
    protected Integer id;

    @SerializedName("created_at")
    protected Date createdAt;

    @SerializedName("updated_at")
    protected Date updatedAt;

    /**
     * Built lazily on first use and shared by both date getters; transient keeps it out of Java
     * serialization and out of Gson output.
     */
    private transient SimpleDateFormat dateFormat;

    /**
     * Returns null when no creation time is set; otherwise returns the time as yyyy-MM-dd HH:mm:ss
     * in the default time zone.
     */
    public String getCreatedAt() {
        if (createdAt != null) {
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            }
            return dateFormat.format(createdAt);
        }
        return null;
    }

    public String getUpdatedAt() {
        if (updatedAt != null) {
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            }
            return dateFormat.format(updatedAt);
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseModel other = (BaseModel) o;

        // Two instances of the same class with null ids count as equal; no other field is
        // compared.
        if (id != null ? !id.equals(other.id) : other.id != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("QBEntity{");
        sb.append("id=").append(id);
        sb.append(", createdAt=").append(getCreatedAt());
        sb.append(", updatedAt=").append(getUpdatedAt());
        sb.append('}');
        return sb.toString();
    }
}
