/*
 * Supplies the Repository built by Repository.getInstance around the instance from
 * RemoteDataSource.getInstance, which ViewModelFactory then passes to every ViewModel it creates.
 */
package org.kp.consumer.android.ivvsharedlibrary

import android.content.Context
import org.kp.consumer.android.ivvsharedlibrary.data.source.RemoteDataSource
import org.kp.consumer.android.ivvsharedlibrary.data.source.Repository

object Injection {


    fun provideTasksRepository(context: Context): Repository {
        return Repository.getInstance(RemoteDataSource.getInstance())
    }
}
