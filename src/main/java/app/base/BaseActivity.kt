/*
 * Abstract AppCompatActivity with no members of its own, meant for subclassing.
 */
package app.base

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity()
