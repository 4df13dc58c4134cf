/*
 * Packs several unrelated one-shot actions into one Runnable, with the id given at construction
 * selecting the branch that run takes. mEnclosingInstance is cast to the type that branch needs.
 * Ids 0 to 8 each call one method on that instance, such as dismissing a SideIndexView popup,
 * cancelling a ComponentDialog or invalidating an activity's menu. Any other id treats the
 * instance as a directory and deletes its stale entries.
 */
package app.ui

import android.content.Context

import androidx.activity.ComponentActivity
import androidx.activity.ComponentDialog
import androidx.activity.FullyDrawnReporter

import com.applovin.impl.j5
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.firebase.inappmessaging.internal.ForegroundNotifier
import com.google.firebase.installations.FirebaseInstallations
import com.sylerel.medical.app.ui.mainscreen.widgets.SideIndexView
import com.vungle.ads.internal.util.h_2

import io.sentry.H0_2

import java.io.File
import java.util.concurrent.TimeUnit

import app.util.AppUtils

/**
 * mEnclosingInstance must be of the type the chosen case casts to, otherwise run throws
 * ClassCastException. Every branch returns right after its single action.
 */
class TaskRunnable(val mEnclosingInstance: Any, val id: Int) : Runnable {
    override fun run() {
        when (this.id) {
            5 -> {
                val workInitializer = this.mEnclosingInstance as WorkInitializer
                WorkInitializer.b(workInitializer)

                return
            }

            7 -> {
                val installations = this.mEnclosingInstance as FirebaseInstallations
                FirebaseInstallations.d(installations)

                return
            }

            1 -> {
                val onNext = this.mEnclosingInstance as ComponentActivity
                onNext.invalidateMenu()

                return
            }

            8 -> {
                val vungleManager = this.mEnclosingInstance as h_2
                h_2.a(vungleManager)

                return
            }

            0 -> {
                val sideIndexView = this.mEnclosingInstance as SideIndexView
                if (sideIndexView.popup != null) sideIndexView.popup!!.dismiss()

                return
            }

            4 -> {
                val context = this.mEnclosingInstance as Context
                j5.c(context)

                return
            }

            6 -> {
                val foregroundNotifier = this.mEnclosingInstance as ForegroundNotifier
                ForegroundNotifier.a(foregroundNotifier)

                return
            }

            3 -> {
                val reporter = this.mEnclosingInstance as FullyDrawnReporter
                reporter.fullyDrawnReported()

                return
            }

            2 -> {
                val componentDialog = this.mEnclosingInstance as ComponentDialog
                componentDialog.cancel()

                return
            }

            else -> {
                // Deletes entries of the directory older than five minutes
                val files = (this.mEnclosingInstance as File).listFiles()
                // listFiles gives null when the path is not a readable directory, and then nothing
                // is deleted.
                if (files != null) {
                    for (file in files) {
                        // The cutoff is H0_2.e_2 minus 300000 ms. With H0_2.e_2 at 1000000, an
                        // entry last modified at 650000 is deleted and one at 800000 is kept.
                        if (file.lastModified() < H0_2.e_2 - TimeUnit.MINUTES.toMillis(5)) {
                            // Entries can be files or subdirectories, and both go through
                            // AppUtils.deleteRecursively.
                            AppUtils.deleteRecursively(file)
                        }
                    }
                }

                return
            }
        }
    }
}
