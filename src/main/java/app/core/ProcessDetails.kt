/*
 * Describes one process by pid, importance, name and whether it is the default process, with value
 * equality over all four fields. equals and hashCode use the same fields, so equal instances
 * always hash alike.
 */
package app.core

class ProcessDetails(
    val pid: Int,
    val importance: Int,
    val processName: String,
    val isDefaultProcess: Boolean
) {
    override fun toString(): String {
        return "ProcessDetails(processName=" + this.processName + ", pid=" + this.pid + ", importance=" + this.importance + ", isDefaultProcess=" + this.isDefaultProcess + ')'
    }

    override fun hashCode(): Int {
        // The boolean adds 1 or 0. Example: name hash h, pid 5, importance 100, default true gives
        // ((h*31+5)*31+100)*31+1, with Int overflow wrapping.
        return ((((this.processName.hashCode() * 31) + this.pid.hashCode()) * 31) + this.importance.hashCode()) * 31 + if (this.isDefaultProcess) 1 else 0
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is ProcessDetails) {
            return false
        }
        val processDetails = obj
        if ((if (!this.processName.equals(
                processDetails.processName
            )
        ) false else this.pid == processDetails.pid)
        ) {
            if ((if (this.importance == processDetails.importance) this.isDefaultProcess ==
                processDetails.isDefaultProcess else false)) {
                return true
            }
            return false
        }
        return false
    }
}
