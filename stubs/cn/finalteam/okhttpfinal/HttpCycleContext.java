// Stand-in for okhttpfinal's HttpCycleContext: marks the screen a request belongs to.
package cn.finalteam.okhttpfinal;

public interface HttpCycleContext {
}
