// Stand-in for Firebase's component framework: the container handed to factories and the factory type.
package com.google.firebase.components

interface ComponentContainer

interface ComponentFactory {
    fun create(container: ComponentContainer): Any?
}
