package com.weldario.godot.factory

// Sends a signal to the Godot side
interface EmitInterface {
    fun onEmitListener(signalName: String, vararg args: Any)
}
