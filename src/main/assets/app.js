(function () {
    // Taps on a page image open the app's photo viewer with every image of the page.
    if (!window.jsObj) return;
    var images = document.getElementsByTagName("img");
    var imageUrls = "";
    for (var i = 0; i < images.length; i++) {
        imageUrls += images[i].src + "____";
    }
    for (var j = 0; j < images.length; j++) {
        images[j].onclick = function () {
            window.jsObj.JsCallAndroid(this.src, imageUrls);
        };
    }
})();
