/*
 * A NullPointerException subtype that can be built with or without a message.
 */
package app.kotlin

class NullValueException : NullPointerException {
    constructor() : super()
    constructor(message: String) : super(message)
}
