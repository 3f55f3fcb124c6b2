package com.privovio.analytics.user.model.event

/**
 * An analytics event: a name and a set of key/value parameters, which every tracker serialises.
 */
abstract class UserEvent {

    /**
     * The event name sent to the trackers.
     */
    abstract val name: String

    /**
     * One event parameter.
     */
    interface Parameter {
        val key: String
        val value: String
    }

    private var _parameters: Set<Parameter> = emptySet()

    /**
     * The parameters last set; empty until a setParameters call.
     */
    val parameters: Set<Parameter>
        get() = _parameters

    /**
     * Replaces the parameters.
     */
    fun setParameters(parameters: Set<Parameter>) {
        _parameters = parameters.toSet()
    }

    fun setParameters(vararg parameters: Parameter) {
        setParameters(parameters.toSet())
    }

    fun setParameters(vararg parameters: Pair<String, String>) {
        setParameters(parameters.map { (key, value) -> DataParameter(key, value) }.toSet())
    }

    override fun toString(): String = "UserEvent(name=$name, parameters=${parameters.map { it.key to it.value }})"
}
