.class public Lcom/example/Sample;
.super Ljava/lang/Object;

.method public run()V
    .locals 1
    new-instance v0, Lcom/example/Worker;
    invoke-direct {v0}, Lcom/example/Worker;-><init>()V
    invoke-virtual {v0}, Lcom/example/Worker;->work()V
    invoke-static {}, Lcom/example/Sample;->log()V
    return-void
.end method

.method public static log()V
    .locals 1
    const-string v0, "done"
    invoke-static {v0}, Landroid/util/Log$Helper;->print(Ljava/lang/String;)V
    return-void
.end method
