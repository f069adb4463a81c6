/*
 * Backs a cascading room picker. The buildings are loaded first, then the floors of a chosen
 * building, then the rooms on a chosen floor, and finally the chosen room is submitted to obtain a
 * meter id. Each step takes the names picked in the earlier steps and hands them back to the view
 * with its result, so the view can tell which selection a list belongs to. Every step reports
 * failures through error() with ErrorHandler's code and message rather than a toast.
 */
package com.velvarix.xianyang.jfapplication.main.me.presenter

import app.widget.CallbackObserver
import com.velvarix.xianyang.jfapplication.base.BasePresenter
import com.velvarix.xianyang.jfapplication.entity.BuildInfoBean
import com.velvarix.xianyang.jfapplication.entity.FloorInfoBean
import com.velvarix.xianyang.jfapplication.entity.MeterIDBean
import com.velvarix.xianyang.jfapplication.entity.RoomInfoBean
import com.velvarix.xianyang.jfapplication.main.payment.view.RoomSelectView
import com.velvarix.xianyang.jfapplication.net.BaseResponseRx
import com.velvarix.xianyang.jfapplication.net.ErrorHandler
import com.velvarix.xianyang.jfapplication.net.UserCaller
import com.velvarix.xianyang.jfapplication.widget.Alert

class HousePresenterImpl : BasePresenter<RoomSelectView> () {

    /**
     * Alert.close() is called on both outcomes here and in selectDormitory; getFloorInfo and
     * getRoomInfo never call it.
     */
    fun getBuildInfo() {
        checkViewAttached()
        val observer = CallbackObserver<List<BuildInfoBean>>()
        UserCaller.api.getBuildInfo()
                .compose(BaseResponseRx.validateToMain())
                .subscribe(observer
                        .setOnNextCallback { buildInfoList ->
                            Alert.close()
                            getAttchedView()?.showBuildings(buildInfoList)
                        }
                        .setOnErrorCallback { e ->
                            Alert.close()
                            val error = ErrorHandler.handle(e)
                            getAttchedView()?.error(error.errorCode, error.errorMsg)
                        })
        // the disposable is read but not tracked by the presenter
        observer.disposable
    }

    /**
     * buildName is both the query argument and the value passed back to showFloors, so the floors
     * arrive paired with the building they were requested for.
     */
    fun getFloorInfo(buildName: String) {
        checkViewAttached()
        val observer = CallbackObserver<List<FloorInfoBean>>()
        UserCaller.api.getFloorInfo(buildName)
                .compose(BaseResponseRx.validateToMain())
                .subscribe(observer
                        .setOnNextCallback { floorInfoList ->
                            getAttchedView()?.showFloors(floorInfoList, buildName)
                        }
                        .setOnErrorCallback { e ->
                            val error = ErrorHandler.handle(e)
                            getAttchedView()?.error(error.errorCode, error.errorMsg)
                        })
        // the disposable is read but not tracked by the presenter
        observer.disposable
    }

    /**
     * Needs both the building and the floor from the earlier steps; both names are passed back to
     * showRooms together with the room list.
     */
    fun getRoomInfo(buildName: String, floorName: String) {
        checkViewAttached()
        val observer = CallbackObserver<List<RoomInfoBean>>()
        UserCaller.api.getRoomId(buildName, floorName)
                .compose(BaseResponseRx.validateToMain())
                .subscribe(observer
                        .setOnNextCallback { roomInfoList ->
                            getAttchedView()?.showRooms(roomInfoList, buildName, floorName)
                        }
                        .setOnErrorCallback { e ->
                            val error = ErrorHandler.handle(e)
                            getAttchedView()?.error(error.errorCode, error.errorMsg)
                        })
        // the disposable is read but not tracked by the presenter
        observer.disposable
    }

    /**
     * Submits the final building, floor and room choice. Of the response, only the meterid field
     * is forwarded, and it goes to showBuildingName.
     */
    fun selectDormitory(buildName: String, floorName: String, roomId : String) {
        checkViewAttached()
        val observer = CallbackObserver<MeterIDBean>()
        UserCaller.api.selectDormitory(buildName, floorName, roomId)
                .compose(BaseResponseRx.validateToMain())
                .subscribe(observer
                        .setOnNextCallback { bean ->
                            Alert.close()
                            getAttchedView()?.showBuildingName(bean.meterid)
                        }
                        .setOnErrorCallback { e ->
                            Alert.close()
                            val error = ErrorHandler.handle(e)
                            getAttchedView()?.error(error.errorCode, error.errorMsg)
                        })
        // the disposable is read but not tracked by the presenter
        observer.disposable
    }
}
